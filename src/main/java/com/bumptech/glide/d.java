package com.bumptech.glide;

import android.content.Context;

import app.ads.LoadFailureCallback;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.video.maker.with.photo.and.music.app.R;

/** Not Glide: the app's holder of a preloaded native ad (the name is R8's). */
public final class d {
    public static NativeAd g_2;
    /** 1 while a failed load may be tried once more. */
    public static int f = 1;

    public static void a(Context context) {
        new AdLoader.Builder(context, context.getString(R.string.admob_native)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                g_2 = ad;
            }
        }).withAdListener(new LoadFailureCallback(context, 0)).build().loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
