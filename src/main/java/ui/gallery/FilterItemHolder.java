package ui.gallery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import q0.d0_2;

/**
 * Views for one filter thumbnail. FilterAdapter assigns the fields after inflating.
 */
public final class FilterItemHolder extends d0_2 {
    public ImageView thumbnail;
    public CheckBox checkBox;
    public View itemView;
    public View clickArea;

    public FilterItemHolder(View itemView) {
        super(itemView);
    }
}
