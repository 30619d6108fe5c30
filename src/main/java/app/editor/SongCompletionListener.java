/*
 * Stops the editor's playback when the MediaPlayer reports the end of the track; the method is
 * synchronized on this listener, so overlapping calls run one at a time.
 */
package app.editor;

import android.media.MediaPlayer;

import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

public final class SongCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SongEditActivity activity;

    public SongCompletionListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void onCompletion(MediaPlayer mp) {
        SongEditActivity activity = this.activity;
        activity.stopPlayback();
    }
}
