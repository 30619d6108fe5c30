/*
 * Click handler for the editor's playback buttons, chosen by kind. Kind 0 plays from startPos.
 * While playing, kind 1 jumps back and any other kind jumps forward by 5000 ms, kept inside
 * playStart and playEnd; when stopped, they focus the start or end marker and pass it to
 * onMarkerFocusLost.
 */
package app.editor;

import android.view.View;

import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

public final class PlaybackClickListener implements View.OnClickListener {

    public final int kind;
    public final SongEditActivity activity;

    public PlaybackClickListener(SongEditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SongEditActivity activity = this.activity;
                activity.playAt(activity.startPos);
                return;
            }
            case 1: {
                SongEditActivity activity = this.activity;
                if (activity.isPlaying) {
                    // The rewind is clamped at playStart: at 3000 ms with playStart 1000, 3000 -
                    // 5000 = -2000 is raised to 1000.
                    int newPos = activity.mediaPlayer.getCurrentPosition() - 5000;
                    int playStart = activity.playStart;
                    if (newPos < playStart) {
                        newPos = playStart;
                    }
                    activity.mediaPlayer.seekTo(newPos);
                } else {
                    activity.startMarker.requestFocus();
                    activity.onMarkerFocusLost(activity.startMarker);
                }
                return;
            }
            default: {
                SongEditActivity activity = this.activity;
                if (activity.isPlaying) {
                    int newPos = activity.mediaPlayer.getCurrentPosition() + 5000;
                    int playEnd = activity.playEnd;
                    // The forward jump stops at playEnd: at 9000 with playEnd 12000, 14000 becomes
                    // 12000.
                    if (newPos > playEnd) {
                        newPos = playEnd;
                    }
                    activity.mediaPlayer.seekTo(newPos);
                } else {
                    activity.endMarker.requestFocus();
                    activity.onMarkerFocusLost(activity.endMarker);
                }
            }
        }
    }
}
