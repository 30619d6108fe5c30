/*
 * View holder for a SavedListAdapter row. It holds the duration, title and date text, the
 * thumbnail, a Toolbar carrying the row menu, and the tap target.
 */
package ui.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

public final class SavedItemHolder extends RecyclerView.ViewHolder {
    public TextView durationText;
    public TextView titleText;
    public TextView dateText;
    public ImageView thumbnail;
    public Toolbar toolbar;
    public View clickArea;

    public SavedItemHolder(View itemView) {

        super(itemView);
    }
}
