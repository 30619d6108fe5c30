package ui.gallery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import q0.d0_2;

/**
 * Views for one folder row. FolderAdapter assigns the fields after inflating.
 */
public final class FolderItemHolder extends d0_2 {
    public View clickArea;
    public ImageView thumbnail;
    public CheckBox checkBox;
    public TextView titleText;
    public View itemView;

    public FolderItemHolder(View itemView) {

        super(itemView);
    }
}
