/*
 * Removes a selected image when its remove button in SelectionAdapter is tapped. With the
 * activity's enforceMinimum set, app.firstChangedIndex is first lowered to one before the removed
 * position. The image is then removed through app.removeImage and the adapter's listener is told.
 * A toast warns when three or fewer images remain under enforceMinimum, and the whole list is
 * rebound.
 */
package ui.gallery;

import android.view.View;
import android.widget.Toast;

import com.video.maker.with.photo.and.music.app.MyApplication;

import model.ImageItem;

public final class RemoveImageClickListener implements View.OnClickListener {
    public final int position;
    public final SelectionAdapter adapter;
    public final ImageItem item;

    public RemoveImageClickListener(SelectionAdapter adapter, ImageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public void onClick(View view) {
        if (this.adapter.activity.enforceMinimum) {
            MyApplication app = this.adapter.app;
            // Example: removing position 5 when firstChangedIndex is 10 gives min(10, 4) = 4.
            // Removing position 0 gives 0, since max keeps the value from going below 0.
            app.firstChangedIndex = Math.min(app.firstChangedIndex, Math.max(0, this.position - 1));
        }

        this.adapter.app.removeImage(this.position);
        SelectionListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onSelectionChanged();
        }

        if (this.adapter.app.selectedImages.size() <= 3 && this.adapter.activity.enforceMinimum) {
            Toast.makeText(this.adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
        }

        // Every row is rebound because the positions after the removed one have shifted.
        this.adapter.notifyDataSetChanged();

    }
}
