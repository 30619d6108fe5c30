/*
 * View holder for a SelectionAdapter row. onCreateViewHolder fills its thumbnail, remove button
 * and tap target.
 */
package ui.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectionItemHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public ImageView thumbnail;
    public ImageView removeButton;
    public View clickArea;

    public SelectionItemHolder(View itemView) {

        super(itemView);
    }
}
