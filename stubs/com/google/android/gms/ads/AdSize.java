/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here: only the members the app calls, under the names its calls use. Every load answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
