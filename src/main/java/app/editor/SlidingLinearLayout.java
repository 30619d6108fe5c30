/*
 * A LinearLayout with no added behavior that keeps the AdManager it was built for.
 */
package app.editor;

import android.content.Context;
import android.widget.LinearLayout;

public final class SlidingLinearLayout extends LinearLayout {
    public final AdManager owner;

    public SlidingLinearLayout(AdManager adManager, Context context) {
        super(context);
        this.owner = adManager;
    }
}
