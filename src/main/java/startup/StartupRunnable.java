package startup;

import android.app.Activity;

import app.ads.InterstitialLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.StartWithSplashScreen;

/**
 * What follows a SplashLoader step, by kind: 1 starts the splash's ads (initAds); 3 goes on with
 * the export ad gate, an interstitial whose failure falls back to ExportAdGate.loadInterstitial.
 */
public final class StartupRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public StartupRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                ((StartWithSplashScreen) this.owner).initAds();
                return;
            default:
                Activity activity = (Activity) this.owner;
                InterstitialAd.load(activity, activity.getString(R.string.ad_full_id), new AdRequest.Builder().build(), new InterstitialLoadCallback(activity, 0));
        }
    }
}
