/*
 * Holds one speed row's view. SpeedAdapter.onCreateViewHolder fills in label, not this
 * constructor.
 */
package app.editor;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SpeedViewHolder extends RecyclerView.ViewHolder {
    public SpeedViewHolder(View view) {
        super(view);
    }

    public CheckedTextView label;

}
