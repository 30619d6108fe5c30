/*
 * Keeps the visibility of VideoPlayActivity's play button icon in step with an animation. In every
 * mode the icon is shown when the animation starts. Only a nonzero mode hides it when the
 * animation ends, so mode 0 leaves it visible.
 */
package app.editor;

import android.view.View;
import android.view.animation.Animation;

import com.video.maker.with.photo.and.music.app.activity.VideoPlayActivity;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final VideoPlayActivity activity;
    /**
     * Only whether this value is 0 matters. Despite its name, it is never passed to setVisibility.
     */
    public final int visibility;

    public VisibilityAnimationListener(VideoPlayActivity videoPlayActivity, int visibility) {
        this.visibility = visibility;
        this.activity = videoPlayActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.visibility) {
            case 0:
                this.activity.playButtonIcon.setVisibility(View.VISIBLE);
                return;
            default:
                this.activity.playButtonIcon.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.visibility) {
            case 0:
                return;
            default:
                // INVISIBLE keeps the icon's layout space, so the surrounding views do not shift
                // when it disappears.
                this.activity.playButtonIcon.setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        int i = this.visibility;
    }

    private final void onAnimationHold(Animation animation) {
    }

    private final void onAnimationIdle(Animation animation) {
    }

    private final void onAnimationCancel(Animation animation) {
    }
}
