/*
 * A dialog button listener whose action is picked by mode.
 */
package app.editor;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogClickListener(int mode) {
        this.mode = mode;
    }

    /**
     * Only mode 1 acts: it cancels the dialog, so any cancel listener runs. Every other mode
     * returns at once and leaves closing to the dialog's own button handling.
     */
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 1:
                dialogInterface.cancel();
                return;
            default:
                return;
        }
    }

    private final void onDismiss(DialogInterface dialogInterface, int i) {
    }

    private final void onConfirm(DialogInterface dialogInterface, int i) {
    }
}
