package app.editor;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.video.maker.with.photo.and.music.app.activity.ActPermission;
import com.video.maker.with.photo.and.music.app.activity.ImageSelectionActivity;
import com.video.maker.with.photo.and.music.app.activity.LauncherActivity;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoAlbumActivity;
import com.video.maker.with.photo.and.music.app.view.VerticalSlidingPanel;

import java.util.concurrent.CopyOnWriteArrayList;

import app.navigation.ActivityStarter;
import ui.dialog.ExitDialogListener;
import ui.panel.SlideState;

/**
 * Back-press behavior depends on type: 0 is the permission screen, 1 image selection, 2 preview, 3
 * video album, and 4 the host passed to the second constructor. target must be of the class its
 * type expects, or the cast throws.
 */
public final class BackPressHandler {
    public final CopyOnWriteArrayList listeners;
    public k3.a_2 listener;
    public Object target;
    public int type;
    public boolean enabled;

    public BackPressHandler(boolean z) {
        this.enabled = z;
        this.listeners = new CopyOnWriteArrayList();
    }

    // Handles a back press according to the kind of screen this handler was created for.
    public final void handleBack() {
        switch (this.type) {
            case 0: {
                f.h_2 activity = (ActPermission) this.target;
                // Any failure while building or styling the dialog is swallowed, and the back
                // press then does nothing.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                            android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setMessage("Are you sure want to exit this application?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new ExitDialogListener(this, 3));
                    // Mode 0 does nothing on click, so "No" only closes the dialog.
                    builder.setNegativeButton("No", new DialogClickListener(0));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // -1 and -2 are the positive and negative buttons. They exist only after
                    // show(), so coloring must come after it.
                    dialog.getButton(-1).setTextColor(activity.getResources().getColor(2131034172));
                    dialog.getButton(-2).setTextColor(activity.getResources().getColor(2131034172));
                } catch (Exception ignored) {
                }
                return;
            }
            case 1: {
                ImageSelectionActivity activity = (ImageSelectionActivity) this.target;
                VerticalSlidingPanel panel = activity.slidingPanel;
                // An expanded panel is collapsed first, and the screen closes only from a
                // non-expanded state. While sliding is locked, the back press has no effect.
                if (panel.slideState == SlideState.EXPANDED) {
                    if (!panel.isSlidingLocked) {
                        panel.smoothSlideTo(1.0F);
                    }
                } else {
                    // When returning to the preview, the selection is kept and RESULT_OK (-1) is
                    // reported. Otherwise loaded images and the selection are cleared before going
                    // to the launcher.
                    if (activity.isFromPreview) {
                        activity.setResult(-1);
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
                BottomSheetBehavior behavior = activity.bottomSheetBehavior;
                if (behavior.L == 3) {
                    behavior.B(5);
                } else if (activity.editorLayout.getVisibility() != 0) {
                    activity.editorLayout.setVisibility(0);
                    activity.application.isEditing = false;
                } else {
                    // Leaving is confirmed only after the steps above, because the video is not
                    // prepared yet.
                    D1.g builder = new D1.g(activity, 2131952290);
                    f.d params = (f.d) builder.g_2;
                    params.d = params.a.getText(2131886121);
                    params.f = "Are you sure? \nYour video is not prepared yet!";
                    DialogClickListener stayListener = new DialogClickListener(2);
                    params.g = "Stay Here";
                    params.h = stayListener;
                    ExitDialogListener goBackListener = new ExitDialogListener(activity, 5);
                    params.i = "Go Back";
                    params.j = goBackListener;
                    builder.g().show();
                }
                return;
            }
            case 3: {
                VideoAlbumActivity activity = (VideoAlbumActivity) this.target;
                // Both paths reach LauncherActivity. Coming from a video, the start goes through
                // ActivityStarter with the activity's launcher.
                if (activity.fromVideo) {
                    Intent intent = new Intent(activity, LauncherActivity.class);
                    ActivityStarter.start(activity.launcher, intent);
                } else {
                    activity.startActivity(new Intent(activity, LauncherActivity.class));
                }
                activity.finish();
                return;
            }
            default: {
                androidx.fragment.app.B_2 host = (androidx.fragment.app.B_2) this.target;
                host.w(true);
                if (host.h.a) {
                    host.J();
                } else {
                    host.g.b();
                }
                return;
            }
        }
    }

    public BackPressHandler(f.h_2 activity, int i) {
        // Handlers bound to a screen start enabled.
        this(true);
        this.type = i;
        this.target = activity;
    }

    public BackPressHandler(androidx.fragment.app.B_2 host) {
        // The host handler starts disabled.
        this(false);
        this.type = 4;
        this.target = host;
    }
}
