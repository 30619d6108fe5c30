package app.ads;

import app.splash.ads.FullScreenAdCallback;
import com.google.android.gms.ads.LoadAdError;
import app.editor.VideoCreator;
import com.google.android.gms.ads.interstitial.FullScreenAd;
import com.google.android.gms.ads.interstitial.AdLoadListener;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

/**
 * Listener for one interstitial load. Variants 0 and 1 share the failure path and differ only in
 * the callback attached to a loaded ad. Any other value takes the default branches.
 */
public final class InterstitialLoadCallback extends AdLoadListener {
    // Selects how a failed load is handled and which callback is attached to a loaded ad
    public final int variant;
    public final Activity activity;

    public InterstitialLoadCallback(Activity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    // ==================== onAdFailedToLoad ====================

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("interstitialAd==>", (String) loadAdError.message);
        switch (variant) {
            case 0:
            case 1:
                com.bumptech.glide.c_2.a(activity);
                return;

            default:
                // On failure, close the dialog if it is showing. Then run prepareAudio on the
                // pending VideoCreator and clear it, so a later event cannot run it again.
                Dialog dialog = com.bumptech.glide.c_2.j;
                if (dialog != null && dialog.isShowing()) com.bumptech.glide.c_2.j.dismiss();
                if (com.bumptech.glide.c_2.i != null) {
                    VideoCreator creator = com.bumptech.glide.c_2.i;
                    if (creator != null) {
                        creator.prepareAudio();
                        com.bumptech.glide.c_2.i = null;
                    }
                }
                return;
        }
    }

    // ==================== onAdLoaded ====================

    @Override
    public final void onAdLoaded(Object obj) {
        switch (variant) {
            case 0:
                Log.i("interstitialAd==>", "onAdLoaded");
                Dialog d = com.bumptech.glide.c_2.j;
                if (d != null && d.isShowing()) com.bumptech.glide.c_2.j.dismiss();
                // Unchecked cast: anything other than a FullScreenAd throws ClassCastException
                // here.
                FullScreenAd ad = (FullScreenAd) obj;
                ad.show(activity);
                // Variant 0 passes 3 to FullScreenAdCallback and variant 1 passes 4.
                ad.setCallback(new FullScreenAdCallback(this, 3));
                return;

            case 1:
                Log.i("interstitialAd==>", "onAdLoaded");
                Dialog d2 = com.bumptech.glide.c_2.j;
                if (d2 != null && d2.isShowing()) com.bumptech.glide.c_2.j.dismiss();
                FullScreenAd ad2 = (FullScreenAd) obj;
                ad2.show(activity);
                ad2.setCallback(new FullScreenAdCallback(this, 4));
                return;

            default:
                Log.i("interstitialAd==>", "onAdLoaded");
                Dialog d3 = com.bumptech.glide.c_2.j;
                if (d3 != null && d3.isShowing()) com.bumptech.glide.c_2.j.dismiss();
                FullScreenAd ad3 = (FullScreenAd) obj;
                ad3.show(activity);
                // The default variant's callback repeats the failure-path cleanup on dismissal or
                // a failed show.
                ad3.setCallback(new InterstitialContentCallback());
                return;
        }
    }
}
