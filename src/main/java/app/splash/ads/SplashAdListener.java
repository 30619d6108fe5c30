package app.splash.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.StartWithSplashScreen;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads the splash interstitial, where kind 0 is the first attempt and any other kind is the
 * retry. A failed first load tries once more with kind 1, and a failed retry leaves the splash
 * screen. A loaded ad is shown with a FullScreenAdCallback of the matching splash kind.
 */
public final class SplashAdListener extends InterstitialAdLoadCallback {
    public final int kind;
    public final StartWithSplashScreen screen;

    public SplashAdListener(StartWithSplashScreen screen, int kind) {
        super();
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        StartWithSplashScreen activity = this.screen;
        switch (this.kind) {
            case 0:
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest request = builder.build();
                // The new listener has kind 1, so its own failure goes to the default branch and
                // opens the next screen.
                InterstitialAd.load(activity, activity.getString(R.string.ad_full_id), request, new SplashAdListener(activity, 1));
                return;
            default:
                activity.openNextScreen();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitial) {
        switch(this.kind) {
            case 0:
                interstitial.show(this.screen);
                interstitial.setFullScreenContentCallback(new FullScreenAdCallback(this, 0));
                return;
            // Every kind other than 0 is mapped to FullScreenAdCallback kind 1.
            default:
                interstitial.show(this.screen);
                interstitial.setFullScreenContentCallback(new FullScreenAdCallback(this, 1));
                return;
        }
    }
}
