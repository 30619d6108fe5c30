package player;

/**
 * Told by MyVideoView when its playback starts and when it pauses.
 */
public interface PlayPauseListener {
    void onVideoPlay();

    void onVideoPause();
}
