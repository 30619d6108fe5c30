package app.task;

public interface ProgressListener {

    /**
     * Receives progress as a percentage; onComplete marks the end of the work.
     */
    void  onProgress(int percentage);

    void onComplete();
}
