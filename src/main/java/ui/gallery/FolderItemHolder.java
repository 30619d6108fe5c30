/*
 * View holder for a FolderAdapter row. onCreateViewHolder fills its tap target, thumbnail,
 * selection checkbox and title.
 */
package ui.gallery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderItemHolder extends RecyclerView.ViewHolder {
    public View clickArea;
    public ImageView thumbnail;
    public CheckBox checkBox;
    public TextView titleText;
    public View itemView;

    public FolderItemHolder(View itemView) {

        super(itemView);
    }
}
