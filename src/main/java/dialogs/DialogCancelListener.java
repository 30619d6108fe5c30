package dialogs;

import android.content.DialogInterface;

import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

/**
 * Kind 1: the song's loading dialog was cancelled, so the song screen closes once the load ends
 * (BackgroundThread kind 0 finishes it when songLoaded is false).
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final SongEditActivity activity;
    public final int kind;

    public DialogCancelListener(SongEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.songLoaded = false;
    }
}
