package ui.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import q0.d0_2;

/**
 * Views for one selected-image tile in GalleryAdapter mode 1.
 */
public final class AddButtonHolder extends d0_2 {
    public TextView addLabel;
    public ImageView thumbnail;
    public ImageView removeButton;
    public View itemView;

    public AddButtonHolder(View itemView) {

        super(itemView);
    }
}
