/*
 * Handles a tap on a gallery thumbnail in GalleryAdapter mode 0. If the thumbnail has no drawable,
 * a toast is shown and nothing is selected. Otherwise the ImageItem is added to app.selectedImages
 * and its count goes up by one. The row at position is then rebound to show the count, and
 * adapter.data, cast to SelectionListener, is told of the change.
 */
package ui.gallery;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import model.ImageItem;

public final class AddImageClickListener implements View.OnClickListener {
    public final AlbumHolder holder;
    public final ImageItem item;
    public final GalleryAdapter adapter;
    public final int position;

    public AddImageClickListener(GalleryAdapter adapter, AlbumHolder holder, ImageItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    public void onClick(View v) {
        if (this.holder.thumbnail.getDrawable() == null) {
            Toast.makeText(this.adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
        } else {
            ArrayList<ImageItem> selectedImages = this.adapter.app.selectedImages;
            // Duplicates are allowed: tapping the same image twice adds it twice and leaves count
            // at 2.
            selectedImages.add(this.item);
            ImageItem selectedImage = this.item;
            selectedImage.count += 1;
            this.adapter.notifyItemChanged(this.position);
            SelectionListener selectedImageInfo = (SelectionListener) this.adapter.data;
            if (selectedImageInfo != null) {
                selectedImageInfo.onSelectionChanged();
            }
        }
    }
}
