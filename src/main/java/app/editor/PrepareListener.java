package app.editor;

import android.media.MediaPlayer;

import com.video.maker.with.photo.and.music.app.activity.VideoPlayActivity;

import model.Song;
import storage.StorageUtils;

/**
 * Mode 0 stores the duration in a Song and stops playback. Any other mode fills
 * VideoPlayActivity's seek bar and time labels.
 */
public final class PrepareListener implements MediaPlayer.OnPreparedListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (mode) {
            case 0:
                // Duration in milliseconds.
                long duration = mediaPlayer.getDuration();
                ((Song) target).duration = duration;
                mediaPlayer.stop();
                mediaPlayer.release();
                return;

            default:

                // The 100 ms seek is requested before the labels are read and set.
                mediaPlayer.seekTo(100);
                ((VideoPlayActivity) target).seekBar.setMax(mediaPlayer.getDuration());
                mediaPlayer.getDuration();
                mediaPlayer.getDuration();
                ((VideoPlayActivity) target).getClass();
                ((VideoPlayActivity) target).titleText.setText(StorageUtils.formatDuration(mediaPlayer.getCurrentPosition()));
                ((VideoPlayActivity) target).durationText.setText(StorageUtils.formatDuration(mediaPlayer.getDuration()));
                break;

        }
    }


    /**
     * target must match mode: a Song for 0 and a VideoPlayActivity otherwise, or the cast
     * fails.
     */
    public PrepareListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
