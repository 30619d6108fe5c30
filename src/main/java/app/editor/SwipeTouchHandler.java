/*
 * Turns touch events into horizontal scrolling of the AdManager's contentView, then snaps the
 * scroll to an end. Mode 0 works in the left range and any other mode in the right range. Each
 * mode reads and writes the owner's leftSwipeHandler or rightSwipeHandler rather than this
 * instance, so whichever handler is stored there holds the drag state. A press records the start
 * x, moves scroll the view by the finger's change within range, and a release hands the rest to
 * the owner's scroller and invalidates it.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchHandler {
    public final int mode;
    public final AdManager owner;
    public float lastX;
    public boolean movingRight;
    public boolean swiping;

    public SwipeTouchHandler(AdManager adManager, int i) {
        this.mode = i;
        this.owner = adManager;
        this.lastX = 0.0f;
        this.movingRight = false;
        this.swiping = false;
    }

    // Mode 0 scrolls within [-leftMenuWidth, 0], otherwise within [0, rightMenuWidth].
    public final void onTouch(MotionEvent vEvent) {
        switch (this.mode) {
            case 0:
                int action = vEvent.getAction() & 255;
                AdManager adManager = this.owner;
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2 && adManager.leftSwipeHandler.swiping) {
                            float x = vEvent.getX();
                            // The scroll change is the negated finger movement. A move 20 pixels
                            // to the right gives -20, which pulls the scroll toward
                            // -leftMenuWidth.
                            float f = -(x - adManager.leftSwipeHandler.lastX);
                            View view = adManager.contentView;
                            int scrollX = view.getScrollX();
                            SwipeTouchHandler swipeTouchHandler = adManager.leftSwipeHandler;
                            boolean z = true;
                            if (!(swipeTouchHandler.lastX < x)) {
                                z = false;
                            }
                            swipeTouchHandler.movingRight = z;
                            swipeTouchHandler.lastX = x;
                            // Clamping example: with leftMenuWidth 300 and scroll -280, a further
                            // 30-pixel move to the right gives -310, so the view is pinned at -300
                            // instead.
                            float f2 = ((float) scrollX) + f;
                            if (0.0f < f2) {
                                view.scrollTo(0, 0);
                            } else if (f2 < ((float) (-adManager.leftMenuWidth))) {
                                view.scrollTo(-adManager.leftMenuWidth, 0);
                            } else {
                                // The cast truncates toward zero, so a move of 0.7 pixels scrolls
                                // nothing.
                                view.scrollBy((int) f, 0);
                            }
                        }
                    } else if (adManager.leftSwipeHandler.swiping) {
                        int scrollX2 = adManager.contentView.getScrollX();
                        // The snap goes to -leftMenuWidth when the last move was to the right, and
                        // back to 0 otherwise. With width 300 and scroll -120, the delta is -180
                        // or 120.
                        adManager.scroller.startScroll(scrollX2, 0, adManager.leftSwipeHandler.movingRight ? -(adManager.leftMenuWidth + scrollX2) : -scrollX2, 0, adManager.leftScrollDuration);
                        adManager.invalidate();
                    }
                } else {
                    float x2 = vEvent.getX();
                    SwipeTouchHandler swipeTouchHandler2 = adManager.leftSwipeHandler;
                    swipeTouchHandler2.lastX = x2;
                    // A drag is tracked only if the content was already scrolled when the finger
                    // went down. When the scroll is 0, the moves that follow are ignored.
                    swipeTouchHandler2.swiping = adManager.contentView.getScrollX() != 0;
                }
                return;
            default:
                int action2 = vEvent.getAction() & 255;
                AdManager adManager2 = this.owner;
                if (action2 != 0) {
                    if (action2 != 1) {
                        if (action2 == 2 && adManager2.rightSwipeHandler.swiping) {
                            float x3 = vEvent.getX();
                            float f3 = -(x3 - adManager2.rightSwipeHandler.lastX);
                            View view2 = adManager2.contentView;
                            int scrollX3 = view2.getScrollX();
                            SwipeTouchHandler swipeTouchHandler3 = adManager2.rightSwipeHandler;
                            boolean z2 = true;
                            // In this mode the flag is set when the finger moves left, the
                            // direction that raises scroll toward rightMenuWidth.
                            if (!(x3 < swipeTouchHandler3.lastX)) {
                                z2 = false;
                            }
                            swipeTouchHandler3.movingRight = z2;
                            swipeTouchHandler3.lastX = x3;
                            float f4 = ((float) scrollX3) + f3;
                            if (f4 < 0.0f) {
                                view2.scrollTo(0, 0);
                            } else if (f4 < ((float) adManager2.rightMenuWidth)) {
                                view2.scrollBy((int) f3, 0);
                            } else {
                                view2.scrollTo(adManager2.rightMenuWidth, 0);
                            }
                        }
                    } else if (adManager2.rightSwipeHandler.swiping) {
                        int scrollX4 = adManager2.contentView.getScrollX();
                        // With rightMenuWidth 300 and scroll 120, the snap delta is 180 to reach
                        // 300, or -120 to return to 0.
                        adManager2.scroller.startScroll(scrollX4, 0, adManager2.rightSwipeHandler.movingRight ? adManager2.rightMenuWidth - scrollX4 : -scrollX4, 0, adManager2.rightScrollDuration);
                        adManager2.invalidate();
                    }
                } else {
                    float x4 = vEvent.getX();
                    SwipeTouchHandler swipeTouchHandler4 = adManager2.rightSwipeHandler;
                    swipeTouchHandler4.lastX = x4;
                    swipeTouchHandler4.swiping = adManager2.contentView.getScrollX() != 0;
                }
                return;
        }
    }
}
