package ui.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import q0.d0_2;

/**
 * Views for one image tile in GalleryAdapter mode 0.
 */
public final class AlbumHolder extends d0_2 {
    public ImageView thumbnail;
    public TextView countText;
    public View itemView;
    public View clickArea;

    public AlbumHolder(View itemView) {

        super(itemView);
    }
}
