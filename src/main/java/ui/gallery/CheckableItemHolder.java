package ui.gallery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import q0.d0_2;

/**
 * Views for one checkable theme tile, assigned by GalleryAdapter's default mode.
 */
public final class CheckableItemHolder extends d0_2 {
    public ImageView thumbnail;
    public CheckBox checkBox;
    public TextView nameText;
    public View itemView;
    public View clickArea;

    public CheckableItemHolder(View itemView) {

        super(itemView);
    }
}
