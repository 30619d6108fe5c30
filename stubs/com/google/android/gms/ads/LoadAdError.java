/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here: only the members the app calls, under the names its calls use. Every load answers "no fill". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
