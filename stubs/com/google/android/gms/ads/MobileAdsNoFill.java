/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here: only the members the app calls, under the names its calls use. Every load answers "no fill". */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Not an SDK class: the stand-in's one answer to every load, "no fill", on the main thread. */
public final class MobileAdsNoFill {
    public static LoadAdError error() {
        return new LoadAdError("No fill.");
    }

    public static void answer(final AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(error());
            }
        });
    }

    public static void answer(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(error());
            }
        });
    }
}
