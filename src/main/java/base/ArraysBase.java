/*
 * Keeps one preloaded native ad in the static loadedAd. Both initialize and loadAd start a request
 * with the admob_native unit, each success replaces loadedAd, and load failures go to a
 * LoadFailureCallback built with mode 1.
 */
package base;

import android.content.Context;

import app.ads.LoadFailureCallback;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.video.maker.with.photo.and.music.app.R;

/** The app's holder of a second preloaded native ad. */
public final class ArraysBase {
    public static NativeAd loadedAd;
    /** 1 while a failed load may be tried once more. */
    public static int retryState = 1;

    public static void initialize(Context context) {
        loadAd(context);
    }

    public static void loadAd(Context context) {
        new AdLoader.Builder(context, context.getString(R.string.admob_native)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Only a successful load writes this field, so a failed request leaves any earlier
                // ad in place.
                loadedAd = ad;
            }
        }).withAdListener(new LoadFailureCallback(context, 1)).build().loadAd(new AdRequest.Builder().build());
    }
}
