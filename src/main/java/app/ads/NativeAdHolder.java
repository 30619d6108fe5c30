package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.video.maker.with.photo.and.music.app.R;

/** The app's holder of a preloaded native ad. */
public final class NativeAdHolder {
    public static NativeAd loadedAd;
    /** 1 while a failed load may be tried once more. */
    public static int retryState = 1;

    public static void loadAd(Context context) {
        new AdLoader.Builder(context, context.getString(R.string.admob_native)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                loadedAd = ad;
            }
        }).withAdListener(new LoadFailureCallback(context, 0)).build().loadAd(new AdRequest.Builder().build());
    }
}
