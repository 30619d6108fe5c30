/*
 * View holder for a row of the selected-images strip in GalleryAdapter mode 1. The adapter fills
 * its public view fields after construction.
 */
package ui.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AddButtonHolder extends RecyclerView.ViewHolder {
    public TextView addLabel;
    public ImageView thumbnail;
    public ImageView removeButton;
    public View itemView;

    public AddButtonHolder(View itemView) {

        super(itemView);
    }
}
