/*
 * When playback ends, marks the player activity as paused and stops the repeating progress updates
 * by removing progressUpdater from its handler. It then sets both titleText and durationText to
 * the clip's full length, formatted by StorageUtils.
 */
package app.editor;

import android.media.MediaPlayer;

import com.video.maker.with.photo.and.music.app.activity.VideoPlayActivity;

import storage.StorageUtils;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayActivity activity;

    public VideoCompletionListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoPlayActivity videoPlayActivity = this.activity;
        videoPlayActivity.isPaused = true;
        videoPlayActivity.handler.removeCallbacks(videoPlayActivity.progressUpdater);
        videoPlayActivity.titleText.setText(StorageUtils.formatDuration(mediaPlayer.getDuration()));
        videoPlayActivity.durationText.setText(StorageUtils.formatDuration(mediaPlayer.getDuration()));
    }
}
