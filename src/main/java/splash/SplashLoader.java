/*
 * Shows a full-screen ad in two steps that callers run in order. load fetches the ad into the ad
 * field, then runs next whether it loaded or failed. show displays the held ad once and runs next
 * when it is dismissed or fails to show. If no ad is held, show runs next at once.
 */
package splash;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.video.maker.with.photo.and.music.app.R;
import startup.StartupRunnable;

/**
 * Loads a full-screen ad and shows it; either way the given StartupRunnable runs once it is done
 * (loaded or failed; dismissed, failed to show, or none to show).
 */
public class SplashLoader {
    public static SplashLoader instance;
    public final Activity activity;
    /**
     * Set only by a successful load and cleared by show before it displays the ad, so each loaded
     * ad is shown at most once; null means there is nothing to show.
     */
    public InterstitialAd ad;

    public SplashLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(final StartupRunnable next) {
        // The ad unit id comes from the ad_full_id string resource. next runs from the success
        // callback and from the failure callback, so the caller's flow goes on even when no ad
        // fills.
        InterstitialAd.load(activity, activity.getString(R.string.ad_full_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                SplashLoader.this.ad = loaded;
                next.run();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                next.run();
            }
        });
    }

    public void show(final StartupRunnable next) {
        InterstitialAd shown = this.ad;
        if (shown == null) {
            next.run();
            return;
        }
        // Cleared before showing, so a second show call skips straight to next instead of showing
        // the same ad again.
        this.ad = null;
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                next.run();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A show failure continues like a dismissal, so next still runs.
                next.run();
            }
        });
        shown.show(activity);
    }
}
