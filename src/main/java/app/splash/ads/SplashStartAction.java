package app.splash.ads;

import adcore.AdRequestBuilder;
import adcore.AdRequestWrapper;

import base.ArraysBase;

import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.StartWithSplashScreen;

import app.editor.BaseApplication;

import interstitial.FullScreenAd;

import launch.LaunchCallback;

/**
 * Splash launch step. With a network connection it loads a full-screen ad through a kind 0
 * listener; without one it opens the next screen at once.
 */
public final class SplashStartAction implements LaunchCallback {

    public final StartWithSplashScreen activity;

    public SplashStartAction(StartWithSplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int launchState = StartWithSplashScreen.launchState;
        StartWithSplashScreen screen = activity;
        try {
            if (BaseApplication.isNetworkConnected(screen.getApplicationContext())) {
                AdRequestBuilder builder = new AdRequestBuilder();
                AdRequestWrapper adRequest = new AdRequestWrapper(builder);
                // Kind 0 marks the first attempt; a failed load or show retries once with kind 1.
                FullScreenAd.load(screen, screen.getString(R.string.ad_full_id), adRequest, new SplashAdListener(screen, 0));
            } else {
                screen.openNextScreen();
            }
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so the two calls after the try block are
            // skipped when this throws.
            throw new RuntimeException(e);
        }
        com.bumptech.glide.d.a(screen);
        ArraysBase.initialize(screen);
    }

}
