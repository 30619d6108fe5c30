package app.editor;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.GG;
import com.google.android.gms.internal.ads.JG;
import com.google.android.gms.internal.ads.Ob;
import com.google.android.gms.internal.ads.X4;
import com.google.android.gms.internal.ads.hk;
import com.google.android.gms.internal.ads.ps;
import com.google.android.gms.internal.ads.pw;
import com.google.android.gms.internal.ads.tk;
import com.google.android.gms.internal.ads.yl;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.service.ImageCreatorService;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runnable whose mode decides the target type. Only mode 0 drives the preview, and showOverlay,
 * hideOverlay and reset cast the target to PreviewActivity.
 */
public final class OverlayTask implements Runnable {
    public final int mode;
    public final Object target;

    /**
     * Preview constructor: mode 0, starting unpaused.
     */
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
                int counter = PreviewActivity.counter;
                PreviewActivity previewActivity = (PreviewActivity) target;
                // Advances one frame first. The next tick is scheduled only while not paused.
                previewActivity.showNextFrame();
                if (paused) {
                    return;
                }
                // The delay is selectedDuration * 50 ms, so 2.0 gives 100 ms between frames.
                previewActivity.handler.postDelayed(previewActivity.playbackTask, Math.round(previewActivity.selectedDuration * 50.0f));
                return;
            case 1:
                L0.e_2 callback = (L0.e_2) this.target;
                callback.getClass();
                q1.m_2.a();
                T0.b_2 monitor = (T0.b_2) callback.b;
                // Stores the new state and notifies only when it differs from the old one.
                boolean wasConnected = monitor.a;
                boolean connected = this.paused;
                monitor.a = connected;
                if (wasConnected != connected) {
                    ((com.bumptech.glide.manager.a_2) monitor.b).a(connected);
                    return;
                }
                return;
            case 2:
                ((com.bumptech.glide.manager.p_2) target).b.a(paused);
                return;
            case 3:
                ((Ob) target).K(paused);
                return;
            case 4:
                tk ad = (tk) target;
                View view = ad.u.c();
                Map assets = ad.u.m();
                Map clickables = ad.u.p();
                ImageView.ScaleType scaleType = ad.q();
                ad.l.i(null, view, assets, clickables, paused, scaleType, 0);
                return;
            case 5:
                hk listener = (hk) target;
                listener.getClass();
                int flag = pw.a;
                JG player = ((GG) listener.h).f;
                boolean current = player.K;
                boolean value = paused;
                // Event 23 is queued and flushed only when player.K changes, so repeated values
                // are dropped.
                if (current != value) {
                    player.K = value;
                    yl event = new yl(value);
                    ps queue = player.k;
                    queue.c(23, event);
                    queue.b();
                    return;
                }
                return;
            default:
                y1.d task = (y1.d) this.target;
                boolean enabled = paused;
                task.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // Only a NullPointerException is caught. It is reported to task.m with 2027 and
                // the elapsed milliseconds, and other exceptions propagate.
                try {
                    String str = task.q.f;
                    Context context = task.o;
                    Context applicationContext = context.getApplicationContext();
                    X4.i(applicationContext != null ? applicationContext : context, str, enabled, task.r).m();
                } catch (NullPointerException e) {
                    task.m.c(2027, System.currentTimeMillis() - currentTimeMillis, e);
                }
                return;
        }
    }

    /**
     * Generic constructor. z becomes paused, and the non-preview modes pass that value on as their
     * boolean.
     */
    public OverlayTask(Object target, boolean z, int mode) {
        this.mode = mode;
        this.target = target;
        this.paused = z;
    }

    public boolean paused;

    /**
     * Sets paused so the frame loop stops rescheduling, pauses the music and fades the overlay in
     * over 500 ms.
     */
    public void showOverlay() {
        PreviewActivity previewActivity = (PreviewActivity) target;
        paused = true;
        MediaPlayer mediaPlayer = previewActivity.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            MediaPlayer mediaPlayer2 = previewActivity.mediaPlayer;
            mediaPlayer2.pause();
        }
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        previewActivity.overlayView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new FadeListener(this, 1));
    }

    /**
     * Clears paused, restarts the music unless loading is showing, reposts the frame loop and
     * fades the overlay out.
     */
    public void hideOverlay() {
        PreviewActivity previewActivity = (PreviewActivity) target;
        paused = false;

        // 0 is View.VISIBLE. The music stays paused while the loading layout is shown.
        if (previewActivity.loadingLayout.getVisibility() != 0) {
            MediaPlayer mediaPlayer = previewActivity.mediaPlayer;
            if (!(mediaPlayer == null || mediaPlayer.isPlaying())) {
                previewActivity.mediaPlayer.start();
            }
        }

        previewActivity.handler.postDelayed(previewActivity.playbackTask, Math.round(previewActivity.selectedDuration * 50.0f));

        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new FadeListener(this, 0));
        previewActivity.overlayView.startAnimation(alphaAnimation);
        // Only when the preview was hidden: show it, clear cancelled, and start
        // ImageCreatorService with the selected theme if images are ready.
        if (previewActivity.previewLayout.getVisibility() != 0) {
            previewActivity.previewLayout.setVisibility(0);
            previewActivity.application.cancelled = false;


            if (ImageCreatorService.imagesReady) {
                Intent intent = new Intent(previewActivity.getApplicationContext(), ImageCreatorService.class);
                intent.putExtra("selected_theme", previewActivity.application.getSelectedTheme());
                previewActivity.startService(intent);
            }
        }
        BottomSheetBehavior bottomSheetBehavior = previewActivity.bottomSheetBehavior;
        // 3 is BottomSheetBehavior.STATE_EXPANDED and 5 is STATE_HIDDEN, so an expanded sheet is
        // hidden.
        if (bottomSheetBehavior.L == 3) {
            bottomSheetBehavior.B(5);
        }

    }
    /**
     * Pauses first, then rewinds to frame 0, stops the music and restarts the preview. The seek
     * bar then follows frameIndex back to 0.
     */
    public void reset() {
        showOverlay();

        PreviewActivity previewActivity = (PreviewActivity) target;
        previewActivity.frameIndex = 0;
        MediaPlayer mediaPlayer = previewActivity.mediaPlayer;
        if (mediaPlayer != null) {
            // After stop() the player must be prepared again before it can start.
            mediaPlayer.stop();
        }
        previewActivity.restartPreview();
        previewActivity.seekBar.setProgress(previewActivity.frameIndex);

    }



}
