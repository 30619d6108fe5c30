/*
 * A touch surface that forwards every event to its AdManager and also turns a tap into a click.
 * Before forwarding, each event's x is reduced by the content view's current horizontal scroll and
 * its y is set to 0, so the owner and the tap test both see these adjusted coordinates.
 */
package app.editor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class ClickableSwipeView extends View {
    public float downX;
    public float downY;
    public OnClickListener clickListener;
    public final AdManager owner;

    public ClickableSwipeView(AdManager adManager, Context context) {
        super(context);
        this.owner = adManager;
    }

    public final boolean onTouchEvent(MotionEvent mainMotionEvent) {
        float x = mainMotionEvent.getX();
        AdManager adManager = this.owner;
        mainMotionEvent.setLocation(x - ((float) adManager.contentView.getScrollX()), 0.0f);
        adManager.onTouchEvent(mainMotionEvent);
        int action = mainMotionEvent.getAction() & 255;
        float x2 = mainMotionEvent.getX();
        float y = mainMotionEvent.getY();
        if (action == 0) {
            this.downX = x2;
            this.downY = y;
        } else if (action == 1) {
            OnClickListener onClickListener = this.clickListener;
            // A release less than 3 pixels from the press point, measured on the adjusted
            // coordinates, counts as a click. The event has already been forwarded, so a tap
            // reaches both the owner and the listener.
            if (onClickListener != null && Math.abs(this.downX - x2) < 3.0f && Math.abs(this.downY - y) < 3.0f) {
                onClickListener.onClick(this);
            }
        }
        // Returning true keeps this view receiving the rest of each gesture.
        return true;
    }

    public final void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        super.setOnClickListener(onClickListener);
    }
}
