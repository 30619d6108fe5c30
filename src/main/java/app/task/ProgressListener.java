package app.task;

public interface ProgressListener {

    /**
     * Receives progress as a percentage; onComplete marks the end of the work.
     */
    void  onProgress(int percentage);

    /** Progress of the first phase, preparing the video; onProgress then tells the creating phase. */
    void onPreparingProgress(int percentage);

    /** The work is done: the finished video is at path. */
    void onComplete(String path);
}
