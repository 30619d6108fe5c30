/*
 * RecyclerView holder with a public checkBox field that the constructor leaves null.
 */
package app.editor;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckableViewHolder extends RecyclerView.ViewHolder {

    public CheckBox checkBox;

    public CheckableViewHolder(View itemView) {
        super(itemView);
    }
}
