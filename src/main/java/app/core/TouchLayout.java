/*
 * A TouchHandler is built for the host activity and given the campaign id, acid and endpoint
 * strings at construction.
 */
package app.core;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import support.TouchHandler;

/**
 * Layout that passes intercepted touch events to a touch handler unless suspended.
 */
public final class TouchLayout extends RelativeLayout {

    public final TouchHandler coreTouchHandler;

    public boolean suspended;

    public TouchLayout(Activity activity, String campaignId, String acid, String endpoint) {
        super(activity);
        coreTouchHandler = new TouchHandler(activity);
        coreTouchHandler.campaignId = campaignId;
        coreTouchHandler.acid = acid;
        coreTouchHandler.endpoint = endpoint;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!suspended) {
            coreTouchHandler.onTouch(motionEvent);
        }
        // Always returns false, so touches are only observed here and still reach child views.
        return false;
    }
}
