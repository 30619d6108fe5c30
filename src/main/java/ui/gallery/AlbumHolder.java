/*
 * View holder for a gallery image row in GalleryAdapter mode 0. The adapter sets its thumbnail,
 * count label and tap target.
 */
package ui.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView countText;
    public View itemView;
    public View clickArea;

    public AlbumHolder(View itemView) {

        super(itemView);
    }
}
