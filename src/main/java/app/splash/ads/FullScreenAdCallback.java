/*
 * Handles full-screen interstitial events in one of two flows. The splash kinds leave the splash
 * screen or retry once. The export kinds close ExportAdGate.dialog and start the pending export,
 * whose shared static state they clear after use.
 */
package app.splash.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.ExportAdGate;
import app.ads.InterstitialLoadCallback;

import android.app.Dialog;
import android.util.Log;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.StartWithSplashScreen;

import app.editor.VideoCreator;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One callback whose behaviour depends on kind. Kinds 0 and 1 are the first and retry splash
 * attempts and need a SplashAdListener target. Kinds 3
 * and 4 need an InterstitialLoadCallback. A target of another type throws ClassCastException.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final int kind;
    public final Object target;

    public FullScreenAdCallback(InterstitialAdLoadCallback target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Object value = this.target;
        switch(this.kind) {
            case 0: {
                SplashAdListener listener = (SplashAdListener) value;
                // A splash ad that is closed always moves on from the splash screen, on both the
                // first and the retry attempt.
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
                Dialog dialog = ExportAdGate.dialog;
                if (dialog != null && dialog.isShowing()) {
                    ExportAdGate.dialog.dismiss();
                }

                // The pending export starts once, and it is cleared so that a later dismissal does
                // not run prepareAudio again.
                VideoCreator creator = ExportAdGate.export;
                if (creator != null) {
                    creator.prepareAudio();
                    ExportAdGate.export = null;
                }
                break;
            }
            // Any kind that is not 0, 1 or 3, including 4, follows the export path here.
            default: {
                Log.d("interstitialAd==>", "The ad was dismissed.");
                MyApplication app = MyApplication.instance;
                Dialog dialog = ExportAdGate.dialog;
                if (dialog != null && dialog.isShowing()) {
                    ExportAdGate.dialog.dismiss();
                }

                VideoCreator creator = ExportAdGate.export;
                if (creator != null) {
                    creator.prepareAudio();
                    ExportAdGate.export = null;
                }
            }
        }

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Object value = this.target;
        switch(this.kind) {
            case 0: {
                SplashAdListener listener = (SplashAdListener) value;
                StartWithSplashScreen screen = listener.screen;
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                // A failed first show starts a second load with kind 1, so a second failure ends
                // at openNextScreen and does not retry again.
                InterstitialAd.load(screen, screen.getString(R.string.ad_full_id), adRequest, new SplashAdListener(screen, 1));
                break;
            }
            case 1: {
                SplashAdListener listener = (SplashAdListener) value;
                listener.screen.openNextScreen();
                break;
            }
            case 3:
                Log.d("interstitialAd==>", "The ad failed to show.");
                // Kinds 3 and 4 treat a show failure the same way, passing the activity to ExportAdGate.loadInterstitial.
                ExportAdGate.loadInterstitial(((InterstitialLoadCallback) value).activity);
                break;
            case 4:
                Log.d("interstitialAd==>", "The ad failed to show.");
                ExportAdGate.loadInterstitial(((InterstitialLoadCallback) value).activity);
                break;
            // Other kinds, such as 2, ignore a show failure.
            default:
                break;
        }

    }

    @Override
    public final void onAdShowedFullScreenContent() {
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
                // Kind 4 and any other kind log the show like kind 3.
                Log.d("interstitialAd==>", "The ad was shown.");
                app = MyApplication.instance;
        }

    }
}
