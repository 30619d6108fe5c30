package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The store button of the promo dialogs (every mode alike): opens the promoted package's store
 * page and dismisses the dialog. A missing store app is ignored, as on the rate tiles.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final String packageName;
    public final int mode;

    public DialogButtonListener(Activity activity, Dialog dialog, String packageName, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.packageName = packageName;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception ignored) {
        }
        dialog.dismiss();
    }
}
