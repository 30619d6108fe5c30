/*
 * Handles a saved video's row menu. Only the delete item is taken; it opens a confirmation dialog
 * whose positive button gets a DeleteDialogClickListener built from this handler and the item's
 * list index.
 */
package listeners;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.video.maker.with.photo.and.music.app.R;

import model.VideoItem;
import ui.gallery.DeleteDialogClickListener;
import ui.gallery.SavedListAdapter;

/**
 * The row menu of a saved video (mode 8, the only one this version builds): delete asks first,
 * and DeleteDialogClickListener then removes the row and the file.
 */
public final class ItemActionHandler implements Toolbar.OnMenuItemClickListener {
    public final Object owner;
    public final VideoItem item;

    /**
     * mode and the last flag are accepted but not stored. owner is held as an Object and cast back
     * to SavedListAdapter on click.
     */
    public ItemActionHandler(SavedListAdapter adapter, VideoItem item, int mode, boolean unused) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Any other menu item is reported as not handled.
        if (menuItem.getItemId() != R.id.action_delete_video) {
            return false;
        }
        SavedListAdapter adapter = (SavedListAdapter) this.owner;
        // The index is looked up when the menu item is clicked, so it reflects rows removed since
        // the row was bound. indexOf gives -1 if the item is no longer listed.
        new AlertDialog.Builder(adapter.context)
                .setTitle(R.string.saved_video_delete_title)
                .setMessage(R.string.saved_video_delete_message)
                .setPositiveButton(R.string.saved_video_delete, new DeleteDialogClickListener(this, adapter.items.indexOf(this.item)))
                .setNegativeButton(R.string.saved_video_delete_cancel, null)
                .show();
        return true;
    }
}
