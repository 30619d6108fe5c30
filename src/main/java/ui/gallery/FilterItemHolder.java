/*
 * View holder for a FilterAdapter frame row. onCreateViewHolder assigns its thumbnail, selection
 * checkbox and tap target.
 */
package ui.gallery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class FilterItemHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public CheckBox checkBox;
    public View itemView;
    public View clickArea;

    public FilterItemHolder(View itemView) {
        super(itemView);
    }
}
