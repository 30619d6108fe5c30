/*
 * Refreshes parts of the image selection screen when the selection changes, with mode choosing
 * which parts.
 */
package app.editor;

import com.video.maker.with.photo.and.music.app.activity.ImageSelectionActivity;

import ui.gallery.SelectionListener;

public final class ImageSelectionCallback implements SelectionListener {
    public final int mode;
    public final ImageSelectionActivity activity;

    public ImageSelectionCallback(ImageSelectionActivity imageSelectionActivity, int mode) {
        this.mode = mode;
        this.activity = imageSelectionActivity;
    }

    @Override
    public final void onSelectionChanged() {
        ImageSelectionActivity imageSelectionActivity = this.activity;
        // Mode 0 only rebinds imageAdapter. Mode 1 updates countText and rebinds selectedAdapter.
        // Any other mode updates countText and rebinds imageAdapter.
        switch (this.mode) {
            case 0:
                imageSelectionActivity.imageAdapter.notifyDataSetChanged();
                return;
            case 1:
                // The label shows the size of the application's selectedImages list as plain
                // decimal text; for example, 7 selected images show as "7".
                imageSelectionActivity.countText.setText(String.valueOf(imageSelectionActivity.application.selectedImages.size()));
                imageSelectionActivity.selectedAdapter.notifyDataSetChanged();
                return;
            default:
                imageSelectionActivity.countText.setText(String.valueOf(imageSelectionActivity.application.selectedImages.size()));
                imageSelectionActivity.imageAdapter.notifyDataSetChanged();
                return;
        }
    }
}
