package app.editor;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.video.maker.with.photo.and.music.app.R;

/**
 * The ad helper each screen creates with its Activity: loadAd() preloads one interstitial and
 * showAd() shows it when one has loaded (then preloads the next). Without a loaded ad, showAd()
 * does nothing.
 */
public final class AdManager {
    public final Activity activity;
    public InterstitialAd interstitialAd;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public final void loadAd() {
        InterstitialAd.load(activity, activity.getString(R.string.ad_full_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }

    public final void showAd() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd = null;
            loadAd();
        }
    }
}
