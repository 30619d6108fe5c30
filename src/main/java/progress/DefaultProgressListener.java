package progress;

import audio.LoadProgressListener;

/**
 * A LoadProgressListener for reads nobody watches: it ignores the progress.
 */
public final class DefaultProgressListener implements LoadProgressListener {
    @Override
    public void reportProgress(double fraction) {
    }
}
