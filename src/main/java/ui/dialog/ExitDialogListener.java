package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import app.editor.BackPressHandler;

/**
 * "Yes"/"Go Back"/"OK" of the leave dialogs. Modes 3 (owner: the permission screen's
 * BackPressHandler) and 4 (owner: LauncherActivity) close the app; 5 leaves the preview; 6 closes
 * the song screen after its error.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int mode;

    public ExitDialogListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 3:
                ((Activity) ((BackPressHandler) this.owner).target).finishAffinity();
                return;
            case 4:
                ((Activity) this.owner).finishAffinity();
                return;
            default:
                ((Activity) this.owner).finish();
                return;
        }
    }
}
