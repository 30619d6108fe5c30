package app.ads;

import android.app.Activity;
import android.app.Dialog;

import app.editor.VideoCreator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.video.maker.with.photo.and.music.app.R;
import splash.SplashLoader;

/**
 * The export ad gate. The accept button stores the export here; the ads shown before it end by
 * dismissing the "Showing Ads..." dialog and running {@code export.prepareAudio()}.
 */
public final class ExportAdGate {
    /** The export waiting for the ads. */
    public static VideoCreator export;
    /** The "Showing Ads..." dialog. */
    public static Dialog dialog;
    /** The screen that exports. */
    public static Activity activity;
    public static SplashLoader splashLoader;

    /** The last try: an interstitial whose end, shown or not, starts the export. */
    public static void loadInterstitial(Activity activity) {
        InterstitialAd.load(activity, activity.getString(R.string.ad_full_id), new AdRequest.Builder().build(), new InterstitialLoadCallback(activity, 2));
    }
}
