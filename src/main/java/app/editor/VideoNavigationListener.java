/*
 * Steps through the player's videoList on click, forward in mode 0 and backward in any other mode,
 * wrapping at both ends. It then loads the path of the new entry into videoView.
 */
package app.editor;

import android.view.View;

import com.video.maker.with.photo.and.music.app.activity.VideoPlayer;

import model.VideoItem;

public final class VideoNavigationListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayer player;

    public VideoNavigationListener(VideoPlayer videoPlayer, int mode) {
        this.mode = mode;
        this.player = videoPlayer;
    }

    public final void onClick(View view) {
        VideoPlayer videoPlayer = this.player;
        switch (this.mode) {
            case 0:
                int i = videoPlayer.initialIndex;
                // Forward wrap: with videoCount 5, index 4 becomes 0 and index 2 becomes 3.
                if (i != videoPlayer.videoCount - 1) {
                    i++;
                } else {
                    videoPlayer.getClass();
                    i = 0;
                }
                videoPlayer.initialIndex = i;
                // videoList must hold at least videoCount entries, or get throws for the computed
                // index.
                videoPlayer.videoView.setVideoPath(((VideoItem) videoPlayer.videoList.get(videoPlayer.initialIndex)).path);
                return;
            default:
                int i2 = videoPlayer.initialIndex;
                videoPlayer.getClass();
                // Backward wrap: with videoCount 5, index 0 becomes 4 and index 3 becomes 2.
                if (i2 > 0) {
                    i2 = videoPlayer.initialIndex;
                } else {
                    i2 = videoPlayer.videoCount;
                }
                videoPlayer.initialIndex = i2 - 1;
                videoPlayer.videoView.setVideoPath(((VideoItem) videoPlayer.videoList.get(videoPlayer.initialIndex)).path);
                return;
        }
    }
}
