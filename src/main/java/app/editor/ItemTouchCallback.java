package app.editor;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.activity.ImageEditActivity;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

import java.util.Collections;

import q0.d0_2;
import ui.gallery.GalleryAdapter;

/**
 * Drag-to-reorder for the selected images. Mode 0 serves ImageEditActivity and any other mode
 * serves PreviewActivity. owner must match the mode, or the cast throws.
 */
public final class ItemTouchCallback extends q0.s_2 {
    public final int mode;
    public final f.h_2 owner;

    public ItemTouchCallback(f.h_2 activity, int i) {
        this.mode = i;
        this.owner = activity;
        this.a = -1;
    }

    @Override
    public final int d() {
        switch (this.mode) {
            case 0:
                return 3342336;
            default:
                return 3342336;
        }
    }

    @Override
    public final void g(d0_2 fromHolder, int fromIndex, d0_2 toHolder, int toIndex) {
        f.h_2 activity = this.owner;
        switch (this.mode) {
            case 0:
                swapItems(fromHolder, fromIndex, toHolder, toIndex);
                return;
            default:
                PreviewActivity previewActivity = (PreviewActivity) activity;
                GalleryAdapter adapter = previewActivity.galleryAdapter;
                // The swap uses the holders' adapter positions, while fromIndex and toIndex only
                // feed firstChangedIndex.
                int fromAdapterPos = fromHolder.c();
                int toAdapterPos = toHolder.c();
                // The swap and the notification run under the adapter's lock, so the list and the
                // adapter's view of it change together.
                synchronized (adapter) {
                    Collections.swap(adapter.app.selectedImages, fromAdapterPos, toAdapterPos);
                    adapter.a.c(fromAdapterPos, toAdapterPos);
                }
                MyApplication myApplication = previewActivity.application;
                // firstChangedIndex only moves down. For example, 5 with a move between 2 and 3
                // becomes 2, so everything from the lowest touched index counts as changed.
                myApplication.firstChangedIndex = Math.min(myApplication.firstChangedIndex, Math.min(fromIndex, toIndex));
                return;
        }
    }

    private final void swapItems(d0_2 from, int fromIndex, d0_2 to, int toIndex) {
        ImageEditActivity activity = (ImageEditActivity) this.owner;
        GalleryAdapter adapter = activity.galleryAdapter;
        int fromAdapterPos = from.c();
        int toAdapterPos = to.c();
        synchronized (adapter) {
            Collections.swap(adapter.app.selectedImages, fromAdapterPos, toAdapterPos);
            adapter.a.c(fromAdapterPos, toAdapterPos);
        }
        MyApplication application = activity.application;
        application.firstChangedIndex = Math.min(application.firstChangedIndex, Math.min(fromIndex, toIndex));
        // Only the edit screen sets imagesReordered. The preview path leaves it unchanged.
        MyApplication.imagesReordered = true;
    }

    @Override
    public final void h(int i) {
        f.h_2 activity = this.owner;
        switch (this.mode) {
            case 0:
                // Only mode 0 refreshes, and only for the value 0.
                if (i == 0) {
                    ((ImageEditActivity) activity).galleryAdapter.d();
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
