/*
 * Handles the result of an interstitial ad load for one activity, with behavior chosen by a
 * variant number. On a failed load, variants 0 and 1 call ExportAdGate.loadInterstitial again. Any
 * other variant closes the gate's dialog and continues the pending VideoCreator export through
 * prepareAudio. On a successful load, every variant closes the dialog, shows the ad and attaches a
 * content callback. Variants 0 and 1 get a FullScreenAdCallback built from this object and 3 or 4,
 * and other variants get an InterstitialContentCallback.
 */
package app.ads;

import app.splash.ads.FullScreenAdCallback;
import com.google.android.gms.ads.LoadAdError;
import app.editor.VideoCreator;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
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
        Log.i("interstitialAd==>", loadAdError.getMessage());
        switch (variant) {
            // Variants 0 and 1 retry with the same activity, so each failed load leads to another
            // loadInterstitial call.
            case 0:
            case 1:
                ExportAdGate.loadInterstitial(activity);
                return;

            // Other variants drop the ad. They continue the export at once and clear it, so the
            // export is not started twice.
            default:
                Dialog dialog = ExportAdGate.dialog;
                if (dialog != null && dialog.isShowing()) ExportAdGate.dialog.dismiss();
                if (ExportAdGate.export != null) {
                    VideoCreator creator = ExportAdGate.export;
                    if (creator != null) {
                        creator.prepareAudio();
                        ExportAdGate.export = null;
                    }
                }
                return;
        }
    }

    // ==================== onAdLoaded ====================

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        switch (variant) {
            case 0:
                Log.i("interstitialAd==>", "onAdLoaded");
                Dialog d = ExportAdGate.dialog;
                if (d != null && d.isShowing()) ExportAdGate.dialog.dismiss();
                ad.show(activity);
                // The content callback is attached after show is called, and this variant builds
                // its FullScreenAdCallback with this object and 3.
                ad.setFullScreenContentCallback(new FullScreenAdCallback(this, 3));
                return;

            case 1:
                Log.i("interstitialAd==>", "onAdLoaded");
                Dialog d2 = ExportAdGate.dialog;
                if (d2 != null && d2.isShowing()) ExportAdGate.dialog.dismiss();
                ad.show(activity);
                // Same as variant 0, except the FullScreenAdCallback is built with 4.
                ad.setFullScreenContentCallback(new FullScreenAdCallback(this, 4));
                return;

            default:
                Log.i("interstitialAd==>", "onAdLoaded");
                Dialog d3 = ExportAdGate.dialog;
                if (d3 != null && d3.isShowing()) ExportAdGate.dialog.dismiss();
                ad.show(activity);
                // InterstitialContentCallback continues the pending export once this ad is
                // dismissed or fails to show.
                ad.setFullScreenContentCallback(new InterstitialContentCallback());
                return;
        }
    }
}
