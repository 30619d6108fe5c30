package app.splash.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenCallback;

import app.ads.InterstitialLoadCallback;

import android.app.Dialog;
import android.util.Log;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.StartWithSplashScreen;

import app.editor.VideoCreator;

import com.google.android.gms.ads.interstitial.FullScreenAd;
import com.google.android.gms.ads.interstitial.AdLoadListener;

/**
 * One callback whose behaviour depends on kind. Kinds 0 and 1 are the first and retry splash
 * attempts and need a SplashAdListener target. Kinds 3
 * and 4 need an InterstitialLoadCallback. A target of another type throws ClassCastException.
 */
public final class FullScreenAdCallback extends FullScreenCallback {
    public final int kind;
    public final Object target;

    public FullScreenAdCallback(AdLoadListener target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdDismissed() {
        Object value = this.target;
        switch(this.kind) {
            case 0: {
                SplashAdListener listener = (SplashAdListener) value;
                // Both splash attempts move on to the next screen once the ad is closed.
                listener.screen.openNextScreen();
                MyApplication app = MyApplication.instance;
                break;
            }
            case 1: {
                SplashAdListener listener = (SplashAdListener) value;
                listener.screen.openNextScreen();
                MyApplication app = MyApplication.instance;
                break;
            }
            case 3: {
                Log.d("interstitialAd==>", "The ad was dismissed.");
                MyApplication app = MyApplication.instance;
                Dialog dialog = com.bumptech.glide.c_2.j;
                // The static dialog may be null or already hidden; it is dismissed only when
                // showing.
                if (dialog != null && dialog.isShowing()) {
                    com.bumptech.glide.c_2.j.dismiss();
                }

                VideoCreator creator = com.bumptech.glide.c_2.i;
                if (creator != null) {
                    creator.prepareAudio();
                    // The static creator is cleared after use, so a later dismissal does not
                    // prepare audio a second time.
                    com.bumptech.glide.c_2.i = null;
                }
                break;
            }
            default: {
                Log.d("interstitialAd==>", "The ad was dismissed.");
                MyApplication app = MyApplication.instance;
                Dialog dialog = com.bumptech.glide.c_2.j;
                if (dialog != null && dialog.isShowing()) {
                    com.bumptech.glide.c_2.j.dismiss();
                }

                VideoCreator creator = com.bumptech.glide.c_2.i;
                if (creator != null) {
                    creator.prepareAudio();
                    com.bumptech.glide.c_2.i = null;
                }
            }
        }

    }

    @Override
    public void onAdFailedToShow() {
        Object value = this.target;
        switch(this.kind) {
            case 0: {
                SplashAdListener listener = (SplashAdListener) value;
                StartWithSplashScreen screen = listener.screen;
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(builder);
                // A show failure on the first attempt reloads once with kind 1. A kind 1 failure
                // goes straight to the next screen, so there are at most two attempts.
                FullScreenAd.load(screen, screen.getString(R.string.ad_full_id), adRequest, new SplashAdListener(screen, 1));
                break;
            }
            case 1: {
                SplashAdListener listener = (SplashAdListener) value;
                listener.screen.openNextScreen();
                break;
            }
            case 3:
                Log.d("interstitialAd==>", "The ad failed to show.");
                // Kinds 3 and 4 treat a show failure the same way, passing the activity to c_2.a.
                com.bumptech.glide.c_2.a(((InterstitialLoadCallback) value).activity);
                break;
            case 4:
                Log.d("interstitialAd==>", "The ad failed to show.");
                com.bumptech.glide.c_2.a(((InterstitialLoadCallback) value).activity);
                break;
            // Kind 2 and any other kind ignore show failures.
            default:
                break;
        }

    }

    @Override
    public final void onAdShown() {
        Object value = this.target;
        MyApplication app;
        switch(this.kind) {
            case 0:
                app = MyApplication.instance;
                break;
            case 1:
                app = MyApplication.instance;
                break;
            case 3:
                Log.d("interstitialAd==>", "The ad was shown.");
                app = MyApplication.instance;
                break;
            default:
                Log.d("interstitialAd==>", "The ad was shown.");
                app = MyApplication.instance;
        }

    }
}
