package splash;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.FullScreenAd;
import com.google.android.gms.ads.interstitial.AdLoadListener;
import com.video.maker.with.photo.and.music.app.R;
import startup.StartupRunnable;

/**
 * Loads a full-screen ad and shows it; either way the given StartupRunnable runs once it is done
 * (loaded or failed; dismissed, failed to show, or none to show).
 */
public class SplashLoader {
    public static SplashLoader instance;
    public final Activity activity;
    public FullScreenAd ad;

    public SplashLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(final StartupRunnable next) {
        FullScreenAd.load(activity, activity.getString(R.string.ad_full_id), new AdRequest(new AdRequest.Builder()), new AdLoadListener() {
            @Override
            public void onAdLoaded(Object loaded) {
                SplashLoader.this.ad = (FullScreenAd) loaded;
                next.run();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                next.run();
            }
        });
    }

    public void show(final StartupRunnable next) {
        FullScreenAd shown = this.ad;
        if (shown == null) {
            next.run();
            return;
        }
        this.ad = null;
        shown.setCallback(new FullScreenCallback() {
            @Override
            public void onAdDismissed() {
                next.run();
            }

            @Override
            public void onAdFailedToShow() {
                next.run();
            }
        });
        shown.show(activity);
    }
}
