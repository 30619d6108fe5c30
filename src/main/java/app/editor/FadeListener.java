/*
 * Listens to OverlayTask's fades of the activity's overlayView and reaches the activity through
 * owner.target. The start of a fade always makes the overlay visible. The end hides it only in
 * mode 0, the fade-out that hideOverlay builds; mode 1 comes from showOverlay and leaves it shown.
 */
package app.editor;

import android.view.View;
import android.view.animation.Animation;

import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

public final class FadeListener implements Animation.AnimationListener {


    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                ((PreviewActivity) owner.target).overlayView.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * owner.target must be a PreviewActivity, or the cast in each callback fails.
     */
    public FadeListener(OverlayTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                ((PreviewActivity) owner.target).overlayView.setVisibility(View.VISIBLE);
                break;
            default:
                ((PreviewActivity) owner.target).overlayView.setVisibility(View.VISIBLE);

        }
    }

    public final int mode;
    public final OverlayTask owner;
}
