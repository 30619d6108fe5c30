/*
 * Drives drag-to-reorder of the selected images on two screens. In mode 0, owner must be an
 * ImageEditActivity; in any other mode it must be a PreviewActivity, or the cast fails. Each
 * accepted move swaps two entries in the adapter app's selectedImages list, notifies the adapter
 * of the move and lowers firstChangedIndex to the earliest position touched. Only the edit screen
 * also rebinds its whole adapter when a drag ends.
 */
package app.editor;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.activity.ImageEditActivity;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import ui.gallery.GalleryAdapter;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final int mode;
    public final AppCompatActivity owner;

    public ItemTouchCallback(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Both modes return the same movement-flag constant, so the allowed movements are the same
        // on both screens.
        switch (this.mode) {
            case 0:
                return 3342336;
            default:
                return 3342336;
        }
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder fromHolder, int fromIndex, RecyclerView.ViewHolder toHolder, int toIndex, int x, int y) {
        AppCompatActivity activity = this.owner;
        switch (this.mode) {
            case 0:
                swapItems(fromHolder, fromIndex, toHolder, toIndex);
                return;
            default:
                PreviewActivity previewActivity = (PreviewActivity) activity;
                GalleryAdapter adapter = previewActivity.timelineAdapter;
                int fromAdapterPos = fromHolder.getAdapterPosition();
                int toAdapterPos = toHolder.getAdapterPosition();
                // Locking the adapter keeps the swap and its notification together with respect to
                // any other code that locks the same adapter.
                synchronized (adapter) {
                    Collections.swap(adapter.app.selectedImages, fromAdapterPos, toAdapterPos);
                    adapter.notifyItemMoved(fromAdapterPos, toAdapterPos);
                }
                MyApplication myApplication = previewActivity.app;
                // firstChangedIndex only moves down. If it is 5, a move from 3 to 2 sets it to 2,
                // and a later move between 7 and 8 leaves it at 2.
                myApplication.firstChangedIndex = Math.min(myApplication.firstChangedIndex, Math.min(fromIndex, toIndex));
                return;
        }
    }

    private final void swapItems(RecyclerView.ViewHolder from, int fromIndex, RecyclerView.ViewHolder to, int toIndex) {
        ImageEditActivity activity = (ImageEditActivity) this.owner;
        GalleryAdapter adapter = activity.adapter;
        int fromAdapterPos = from.getAdapterPosition();
        int toAdapterPos = to.getAdapterPosition();
        synchronized (adapter) {
            Collections.swap(adapter.app.selectedImages, fromAdapterPos, toAdapterPos);
            adapter.notifyItemMoved(fromAdapterPos, toAdapterPos);
        }
        MyApplication application = activity.app;
        application.firstChangedIndex = Math.min(application.firstChangedIndex, Math.min(fromIndex, toIndex));
        // Only the edit screen sets imagesModified. The preview path leaves it unchanged.
        MyApplication.imagesModified = true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        AppCompatActivity activity = this.owner;
        switch (this.mode) {
            case 0:
                if (i == 0) {
                    ((ImageEditActivity) activity).adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }

    private final void onItemSelectedChanged(int i) {
    }
}
