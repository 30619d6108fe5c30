/*
 * Runs once the ads SDK reports that initialization is done. With a network, it starts the first
 * splash interstitial load, and without one it leaves the splash screen at once. It then loads the
 * native ad and initializes ArraysBase.
 */
package app.splash.ads;

import app.ads.NativeAdHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import base.ArraysBase;

import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.StartWithSplashScreen;

import app.editor.BaseApplication;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class SplashStartAction implements OnInitializationCompleteListener {

    public final StartWithSplashScreen activity;

    public SplashStartAction(StartWithSplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int launchState = StartWithSplashScreen.DEFAULT_STATE;
        StartWithSplashScreen screen = activity;
        try {
            // Without a network, no ad is requested and the user goes straight to the next screen.
            if (BaseApplication.isNetworkConnected(screen.getApplicationContext())) {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                InterstitialAd.load(screen, screen.getString(R.string.ad_full_id), adRequest, new SplashAdListener(screen, 0));
            } else {
                screen.openNextScreen();
            }
        } catch (Exception e) {
            // Any failure in the check or the load is rethrown unchecked, so the native ad load
            // and ArraysBase.initialize below are skipped.
            throw new RuntimeException(e);
        }
        NativeAdHolder.loadAd(screen);
        ArraysBase.initialize(screen);
    }

}
