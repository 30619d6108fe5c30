/*
 * One click-listener type for two uses, fixed by which constructor ran. Mode 0 holds an
 * ActPermission and a Dialog, mode 1 holds a FolderAdapter and a folder name, and onClick casts
 * owner and payload back to those types.
 */
package app.editor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.video.maker.with.photo.and.music.app.activity.ActPermission;

import app.core.DispatchTask;
import model.ImageItem;
import ui.gallery.FolderAdapter;
import ui.gallery.SelectionListener;

public final class PermissionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object payload;

    public PermissionClickListener(ActPermission actPermission, Dialog dialog) {
        this.mode = 0;
        this.owner = actPermission;
        this.payload = dialog;
    }

    public PermissionClickListener(FolderAdapter folderAdapter, String folder, ImageItem imageItem) {
        this.mode = 1;
        this.owner = folderAdapter;
        this.payload = folder;
    }

    public final void onClick(View view) {
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.mode) {
            case 0:
                ((Dialog) payload).dismiss();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                ActPermission actPermission = (ActPermission) owner;
                intent.setData(Uri.fromParts("package", actPermission.getPackageName(), null));
                actPermission.startActivity(intent);
                // Exceptions from posting the follow-up task are caught, and the click then simply
                // ends.
                try {
                    actPermission.runOnUiThread(new DispatchTask(this, 6));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                FolderAdapter folderAdapter = (FolderAdapter) owner;
                // The chosen folder is stored on the adapter's app object before the listener is
                // told, so the listener reads the new value. Every row is then rebound.
                folderAdapter.app.selectedFolder = (String) payload;
                SelectionListener selectionListener = folderAdapter.listener;
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
                folderAdapter.notifyDataSetChanged();
                return;
        }
    }
}
