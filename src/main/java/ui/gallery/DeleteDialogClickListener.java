/*
 * Deletes a saved video when a dialog button is pressed, whichever button it is. The VideoItem at
 * position is removed from the SavedListAdapter held in adapter.owner. Its file is deleted through
 * StorageUtils, and the adapter is told one row went.
 */
package ui.gallery;

import android.content.DialogInterface;

import java.io.File;

import listeners.ItemActionHandler;

import model.VideoItem;

import storage.StorageUtils;

public final class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final ItemActionHandler adapter;

    public DeleteDialogClickListener(ItemActionHandler adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        int pos = this.position;
        // Removal from items comes first, so pos must still be in range at click time or remove
        // throws.
        StorageUtils.deleteFile((new File(((VideoItem) ((SavedListAdapter)this.adapter.owner).items.remove(pos)).path)));
        ((SavedListAdapter) this.adapter.owner).notifyItemRemoved(pos);
    }
}
