/*
 * View holder for a theme row in GalleryAdapter's default mode. The adapter fills its thumbnail,
 * the checkbox that marks the selected theme, the name text and the tap target.
 */
package ui.gallery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckableItemHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public CheckBox checkBox;
    public TextView nameText;
    public View itemView;
    public View clickArea;

    public CheckableItemHolder(View itemView) {

        super(itemView);
    }
}
