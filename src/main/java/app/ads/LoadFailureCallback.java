/*
 * Listens to ad events for either NativeAdHolder or ArraysBase. On a failed load it clears that
 * holder's loaded ad and, if its retry state is 1, requests one new load. The state is reset to 0
 * before loadAd is called, so the retry is limited to one per armed state.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import base.ArraysBase;

import android.content.Context;
import android.util.Log;

/**
 * The mode picks which state a failure resets. Mode 0 uses NativeAdHolder and any other
 * value uses ArraysBase. Open and close only log.
 */
public final class LoadFailureCallback extends AdListener {
    public final int mode;
    /**
     * Passed to loadAd when a retry is made.
     */
    public final Context context;

    public LoadFailureCallback(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onAdOpened() {
        switch (mode) {
            case 0:
                Log.d("loadAdError", "loadAdError1==  ");
                break;
            default:
                Log.d("loadAdError", "loadAdError1==  ");
                break;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (mode) {
            case 0:
                Log.d("loadAdError", "loadAdError2==  " + loadAdError.getMessage());
                // After a failure the holder no longer refers to any earlier ad.
                if (NativeAdHolder.loadedAd != null) NativeAdHolder.loadedAd = null;
                // Reload once if a retry is pending
                if (NativeAdHolder.retryState == 1) {
                    // Example: with retryState 1, a failure sets it to 0 and calls loadAd. If that
                    // load also fails, the state is 0, so only the ad is cleared.
                    NativeAdHolder.retryState = 0;
                    NativeAdHolder.loadAd(context);
                }
                break;
            default:
                Log.d("loadAdError", "loadAdError2==  " + loadAdError.getMessage());
                // Same reset as mode 0, but applied to ArraysBase's static fields.
                if (ArraysBase.loadedAd != null) ArraysBase.loadedAd = null;
                // Reload once if a retry is pending
                if (ArraysBase.retryState == 1) {
                    ArraysBase.retryState = 0;
                    ArraysBase.loadAd(context);
                }
                break;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (mode) {
            case 0:
                Log.d("loadAdError", "loadAdError3==  ");
                break;
            default:
                Log.d("loadAdError", "loadAdError3==  ");
                break;
        }
    }
}
