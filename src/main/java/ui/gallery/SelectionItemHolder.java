package ui.gallery;

import android.view.View;
import android.widget.ImageView;

import q0.d0_2;

/**
 * Views for one SelectionAdapter tile, either a real image or a placeholder.
 */
public final class SelectionItemHolder extends d0_2 {
    public View itemView;
    public ImageView thumbnail;
    public ImageView removeButton;
    public View clickArea;

    public SelectionItemHolder(View itemView) {

        super(itemView);
    }
}
