package listener;

/**
 * The export task's callbacks: createVideo is the step after the audio join, showUnsupportedError
 * the failure of an ffmpeg run, onProgress its progress.
 */
public interface VideoTaskListener {
    void onProgress(float f);

    void showUnsupportedError();

    void createVideo();
}
