package app.editor;

import android.view.View;
import android.widget.CheckedTextView;

import q0.d0_2;

/**
 * Row holder. SpeedAdapter assigns label after construction, and it stays null until then.
 */
public final class SpeedViewHolder extends d0_2 {
    public SpeedViewHolder(View view) {
        super(view);
    }

    public CheckedTextView label;

}
