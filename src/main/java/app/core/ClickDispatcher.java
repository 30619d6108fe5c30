package app.core;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.editor.AdManager;

import adhelper.InterstitialHelper;
import compatui.DialogController;
import menus.MenuItemModel;
import modes.ActionModeBase;
import permissions.PermissionUtils;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.activity.ActPermission;
import com.video.maker.with.photo.and.music.app.activity.ImageSelectionActivity;
import com.video.maker.with.photo.and.music.app.activity.LauncherActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoAlbumActivity;

import java.util.ArrayList;

import toolbar.ExpandedViewPresenter;

// Click listener that performs one of several actions on its target, selected by kind.
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        MenuItemModel menuItem = null;
        switch (this.kind) {
            case 0:
                OverlayController overlayController = (OverlayController) this.target;
                overlayController.closeState = 2;
                overlayController.activity.finish();
                return;
            case 1:
                int grantState = ActPermission.grantState;
                ActPermission actPermission = (ActPermission) this.target;
                actPermission.getClass();
                int sdkInt = Build.VERSION.SDK_INT;
                // On API 33 and above only the three media permissions are checked. From 23 to 32
                // the storage pair is checked. Below 23 nothing is requested.
                if (sdkInt >= 33) {
                    ArrayList missing = new ArrayList();
                    int audioState = PermissionUtils.checkSelfPermission(actPermission, "android.permission.READ_MEDIA_AUDIO");
                    int imagesState = PermissionUtils.checkSelfPermission(actPermission, "android.permission.READ_MEDIA_IMAGES");
                    int videoState = PermissionUtils.checkSelfPermission(actPermission, "android.permission.READ_MEDIA_VIDEO");
                    // 0 means the permission is granted. Only the missing ones are requested,
                    // under request code 123.
                    if (audioState != 0) {
                        missing.add("android.permission.READ_MEDIA_AUDIO");
                    }
                    if (imagesState != 0) {
                        missing.add("android.permission.READ_MEDIA_IMAGES");
                    }
                    if (videoState != 0) {
                        missing.add("android.permission.READ_MEDIA_VIDEO");
                    }
                    if (!missing.isEmpty()) {
                        PermissionUtils.requestPermissions(actPermission, (String[]) missing.toArray(new String[missing.size()]), 123);
                        return;
                    }
                } else if (sdkInt >= 23) {
                    int readState = PermissionUtils.checkSelfPermission(actPermission, "android.permission.READ_EXTERNAL_STORAGE");
                    int writeState = PermissionUtils.checkSelfPermission(actPermission, "android.permission.WRITE_EXTERNAL_STORAGE");
                    ArrayList missingLegacy = new ArrayList();
                    if (readState != 0) {
                        missingLegacy.add("android.permission.READ_EXTERNAL_STORAGE");
                    }
                    if (writeState != 0) {
                        missingLegacy.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                    if (!missingLegacy.isEmpty()) {
                        PermissionUtils.requestPermissions(actPermission, (String[]) missingLegacy.toArray(new String[missingLegacy.size()]), 123);
                        return;
                    }
                }
                // Reached only when nothing is missing.
                actPermission.startActivity(new Intent(actPermission, LauncherActivity.class));
                actPermission.finish();
                return;
            case 2:
                int selectionLimit = ImageSelectionActivity.selectionLimit;
                ((ImageSelectionActivity) this.target).onDoneClicked();
                return;
            case 3:
                AdManager adManager = (AdManager) this.target;
                // 8 is View.GONE. The first visible view wins. With firstOffset 200 the scroll
                // runs from x = −200 to 0.
                if (adManager.firstView.getVisibility() != 8) {
                    int firstOffset = adManager.firstOffset;
                    adManager.scroller.startScroll(-firstOffset, 0, firstOffset, 0, adManager.firstDuration);
                    adManager.invalidate();
                    return;
                } else if (adManager.secondView.getVisibility() != 8) {
                    int secondOffset = adManager.secondOffset;
                    // Mirrors the first branch. An offset of 200 scrolls from x = 200 back to 0.
                    adManager.scroller.startScroll(secondOffset, 0, -secondOffset, 0, adManager.secondDuration);
                    adManager.invalidate();
                    return;
                } else {
                    return;
                }
            case 4:
                VideoAlbumActivity videoAlbumActivity = (VideoAlbumActivity) this.target;
                MyApplication.creationStopped = false;
                MyApplication myApplication = MyApplication.instance;
                myApplication.isEditMode = false;
                myApplication.editTarget = null;
                InterstitialHelper.openActivity(view, new Intent(videoAlbumActivity, ImageSelectionActivity.class));
                return;
            case 5:
                com.google.android.material.datepicker.j_2 picker = (com.google.android.material.datepicker.j_2) this.target;
                int mode = picker.a0;
                // Toggles between modes 1 and 2. Any other mode is ignored.
                if (mode == 2) {
                    picker.F(1);
                    return;
                } else if (mode == 1) {
                    picker.F(2);
                    return;
                } else {
                    return;
                }
            case 6:
                DialogController dialogController = (DialogController) this.target;
                Message message = null;
                // The button's stored message is copied with Message.obtain, so the stored
                // template can be sent again on a later click.
                if (view != dialogController.positiveButton || (message = dialogController.positiveMessage) == null) {
                    if (view == dialogController.negativeButton && (message = dialogController.negativeMessage) != null) {
                        message = Message.obtain(message);
                    } else if (view == dialogController.neutralButton && (message = dialogController.neutralMessage) != null) {
                        message = Message.obtain(message);
                    }
                } else {
                    message = Message.obtain(message);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, even when the clicked view matched none of the three
                // buttons.
                dialogController.handler.obtainMessage(1, dialogController.dialog).sendToTarget();
                return;
            case 7:
                ((ActionModeBase) this.target).finish();
                return;
            default:
                ExpandedViewPresenter presenter = ((Toolbar) this.target).Q;
                if (presenter != null) {
                    menuItem = presenter.expandedItem;
                }
                // Collapses the presenter's expanded item only if there is one. Otherwise the
                // click does nothing.
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    return;
                }
                return;
        }
    }
}
