package com.bumptech.glide;

import android.app.Activity;
import android.app.Dialog;

import app.ads.InterstitialLoadCallback;
import app.editor.VideoCreator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.FullScreenAd;
import com.video.maker.with.photo.and.music.app.R;
import splash.SplashLoader;

/**
 * Not Glide: the app's export ad gate (the name is R8's). The accept button stores the export
 * here; the ads shown before it end by dismissing the "Showing Ads..." dialog and running
 * {@code i.prepareAudio()}.
 */
public final class c_2 {
    /** The export waiting for the ads. */
    public static VideoCreator i;
    /** The "Showing Ads..." dialog. */
    public static Dialog j;
    /** The screen that exports. */
    public static Activity k;
    public static SplashLoader l;

    /** The last try: an interstitial whose end, shown or not, starts the export. */
    public static void a(Activity activity) {
        FullScreenAd.load(activity, activity.getString(R.string.ad_full_id), new AdRequest(new AdRequest.Builder()), new InterstitialLoadCallback(activity, 2));
    }
}
