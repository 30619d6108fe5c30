package listeners;

/**
 * What WaveformView tells the song screen: touches, flings and each time it has drawn.
 */
public interface WaveformListener {
    void waveformTouchStart(float x);

    void waveformTouchMove(float x);

    void waveformTouchEnd();

    void waveformFling(float velocityX);

    void waveformDraw();
}
