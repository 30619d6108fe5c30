package listeners;

import com.video.maker.with.photo.and.music.app.view.MarkerView;

/**
 * What a MarkerView tells the song screen while the user drags it; x is on the screen.
 */
public interface MarkerListener {
    void markerTouchStart(MarkerView marker, float x);

    void markerTouchMove(MarkerView marker, float x);

    void markerTouchEnd(MarkerView marker);
}
