/*
 * Drives the preview's frame loop and its pause overlay for one PreviewActivity. run() advances
 * playback and reposts the activity's overlayTask on its handler until paused is set. showOverlay
 * pauses the loop and the music and fades the overlay in. hideOverlay resumes both, fades the
 * overlay out, shows the preview and hides an expanded options sheet. reset starts over from
 * position zero behind the overlay. The shared state is the paused flag and the activity's
 * handler, mediaPlayer and secondsPerFrame.
 */
package app.editor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.service.ImageCreatorService;

import java.util.ArrayList;

public final class OverlayTask implements Runnable {
    /**
     * The only constructor sets mode to 0, so run() always takes the frame-loop branch.
     */
    public final int mode;
    public final Object target;

    public OverlayTask(PreviewActivity target) {
        this.mode = 0;
        this.target = target;
        new ArrayList<>();
        this.paused = false;
    }

    @Override
    public final void run() {

        switch (mode) {

            case 0:
                PreviewActivity previewActivity = (PreviewActivity) target;
                previewActivity.updatePlayback();
                // Once paused, the loop stops reposting. updatePlayback has already run for this
                // tick, and hideOverlay starts the loop again.
                if (paused) {
                    return;
                }
                // The delay is secondsPerFrame * 50 ms, so 2.0 gives 100 ms between frames.
                previewActivity.handler.postDelayed(previewActivity.overlayTask, Math.round(previewActivity.secondsPerFrame * 50.0f));
                return;
        }
    }

    /**
     * showOverlay sets this flag and hideOverlay clears it. run reads it only after a frame, so a
     * tick already queued still draws once.
     */
    public boolean paused;

    public void showOverlay() {
        PreviewActivity previewActivity = (PreviewActivity) target;
        paused = true;
        MediaPlayer mediaPlayer = previewActivity.mediaPlayer;
        // The player may not exist yet, so it is checked for null before being paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        // fillAfter keeps the final alpha after the 500 ms fade instead of snapping back to the
        // start.
        alphaAnimation.setFillAfter(true);
        previewActivity.overlayView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new FadeListener(this, 1));
    }

    public void hideOverlay() {
        PreviewActivity previewActivity = (PreviewActivity) target;
        paused = false;

        // Music resumes only while the loading layout is hidden. prepareAudio shows that layout,
        // so playback stays silent while a video is being made.
        if (previewActivity.loadingLayout.getVisibility() != View.VISIBLE) {
            MediaPlayer mediaPlayer = previewActivity.mediaPlayer;
            if (!(mediaPlayer == null || mediaPlayer.isPlaying())) {
                previewActivity.mediaPlayer.start();
            }
        }

        // A loop already running is taken off first, so only one frame loop runs.
        previewActivity.handler.removeCallbacks(previewActivity.overlayTask);
        previewActivity.handler.postDelayed(previewActivity.overlayTask, Math.round(previewActivity.secondsPerFrame * 50.0f));

        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new FadeListener(this, 0));
        previewActivity.overlayView.startAnimation(alphaAnimation);
        // Only when the preview was hidden: show it, clear stopRequested, and start
        // ImageCreatorService with the selected theme if images are ready.
        if (previewActivity.previewLayout.getVisibility() != View.VISIBLE) {
            previewActivity.previewLayout.setVisibility(View.VISIBLE);
            previewActivity.app.stopRequested = false;

            if (ImageCreatorService.isFinished) {
                Intent intent = new Intent(previewActivity.getApplicationContext(), ImageCreatorService.class);
                intent.putExtra("selected_theme", previewActivity.app.getSelectedTheme());
                previewActivity.startService(intent);
            }
        }
        // The sheet is hidden only when it is fully expanded. A collapsed or already hidden sheet
        // is left as it is.
        BottomSheetBehavior bottomSheetBehavior = previewActivity.sheetBehavior;
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

    }
    /**
     * showOverlay runs first, which sets paused, so the frame loop stops before playPosition is
     * set to 0. Then the player is stopped, restartPreview runs, and the seek bar moves back to 0.
     */
    public void reset() {
        showOverlay();

        PreviewActivity previewActivity = (PreviewActivity) target;
        previewActivity.playPosition = 0;
        MediaPlayer mediaPlayer = previewActivity.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        previewActivity.restartPreview();
        previewActivity.seekBar.setProgress(previewActivity.playPosition);

    }

}
