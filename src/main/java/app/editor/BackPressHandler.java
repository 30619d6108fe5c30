/*
 * Runs the back-press action for four screens, chosen by type and applied to target, which the
 * constructor sets to the activity passed in. The callback is enabled when it is built, so the
 * dispatcher does not fall back to finishing the activity. Any screen that should close must call
 * finish itself, as cases 1 and 3 do. A type outside 0 to 3 matches no case, and the press is
 * consumed with nothing done.
 */
package app.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.ActPermission;
import com.video.maker.with.photo.and.music.app.activity.ImageSelectionActivity;
import com.video.maker.with.photo.and.music.app.activity.LauncherActivity;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoAlbumActivity;
import com.video.maker.with.photo.and.music.app.view.VerticalSlidingPanel;

import ads.InterstitialHelper;
import ui.dialog.ExitDialogListener;
import ui.panel.SlideState;

/**
 * Back-press behavior depends on type: 0 is the permission screen, 1 image selection, 2 preview, 3
 * video album. target must be of the class its
 * type expects, or the cast throws.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public Object target;
    public int type;

    // Handles a back press according to the kind of screen this handler was created for.
    @Override
    public final void handleOnBackPressed() {
        switch (this.type) {
            case 0: {
                AppCompatActivity activity = (ActPermission) this.target;
                // Any failure while building or showing the exit dialog is caught below and
                // ignored, and the press then does nothing more.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                            android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setMessage("Are you sure want to exit this application?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new ExitDialogListener(this, 3));
                    builder.setNegativeButton("No", new DialogClickListener(0));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // The buttons are fetched only after show, because before that the dialog has
                    // not created them and getButton can return null.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.dialog_button_text));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.dialog_button_text));
                } catch (Exception ignored) {
                }
                return;
            }
            case 1: {
                ImageSelectionActivity activity = (ImageSelectionActivity) this.target;
                VerticalSlidingPanel panel = activity.slidingPanel;
                // While the panel is expanded, back only slides it to offset 1.0, and only if it
                // is not locked. A locked, expanded panel takes the press and nothing changes.
                if (panel.slideState == SlideState.EXPANDED) {
                    if (!panel.isSlidingLocked) {
                        panel.smoothSlideTo(1.0F);
                    }
                } else {
                    // Coming from the preview, the selection is kept and the result is RESULT_OK.
                    // Otherwise the loaded images and the selection are cleared before returning
                    // to the launcher, so the application object holds no selection afterwards.
                    if (activity.isFromPreview) {
                        activity.setResult(Activity.RESULT_OK);
                    } else {
                        activity.application.loadedImages.clear();
                        activity.application.clearAllSelection();
                        activity.startActivity(new Intent(activity, LauncherActivity.class));
                    }
                    activity.finish();
                }
                return;
            }
            case 2: {
                PreviewActivity activity = (PreviewActivity) this.target;
                BottomSheetBehavior behavior = activity.sheetBehavior;
                // Each press undoes one layer. An expanded bottom sheet is hidden first. Next, a
                // hidden editor layout is shown again and the editing flag is cleared. Only when
                // both are already closed does the confirmation dialog appear.
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if (activity.editorLayout.getVisibility() != View.VISIBLE) {
                    activity.editorLayout.setVisibility(View.VISIBLE);
                    activity.app.isEditing = false;
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage("Are you sure? \nYour video is not prepared yet!");
                    // In mode 2, DialogClickListener does nothing itself. The AlertDialog closes
                    // on the button press, which leaves the user on the preview.
                    DialogClickListener stayListener = new DialogClickListener(2);
                    builder.setPositiveButton("Stay Here", stayListener);
                    ExitDialogListener goBackListener = new ExitDialogListener(activity, 5);
                    builder.setNegativeButton("Go Back", goBackListener);
                    builder.create().show();
                }
                return;
            }
            case 3: {
                VideoAlbumActivity activity = (VideoAlbumActivity) this.target;
                // Both paths reach LauncherActivity. Coming from a video, the start goes through
                // InterstitialHelper with the activity's launcher.
                if (activity.fromVideo) {
                    Intent intent = new Intent(activity, LauncherActivity.class);
                    InterstitialHelper.start(activity.launcher, intent);
                } else {
                    activity.startActivity(new Intent(activity, LauncherActivity.class));
                }
                // Finishing after either start removes the album screen from the back stack.
                activity.finish();
                return;
            }
        }
    }

    /**
     * Passing true enables the callback at once, so it intercepts back presses as soon as it is
     * added to a dispatcher.
     */
    public BackPressHandler(AppCompatActivity activity, int type) {
        super(true);
        this.type = type;
        this.target = activity;
    }
}
