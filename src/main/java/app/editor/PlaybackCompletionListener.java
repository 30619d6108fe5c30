/*
 * Records the wall-clock time, in milliseconds, at which playback completes into
 * LookupTables.lastUpdateTime.
 */
package app.editor;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        LookupTables.lastUpdateTime = System.currentTimeMillis();
    }

}
