/*
 * Reacts to the full-screen lifecycle of an interstitial ad by closing the export dialog and
 * continuing any pending export. When the ad is dismissed or fails to show, it dismisses
 * ExportAdGate.dialog if it is visible. It then calls prepareAudio on the pending VideoCreator and
 * clears ExportAdGate.export. Showing the ad only logs.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.editor.VideoCreator;

import android.app.Dialog;
import android.util.Log;

import com.video.maker.with.photo.and.music.app.MyApplication;

public final class InterstitialContentCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was dismissed.");
        MyApplication app = MyApplication.instance;

        Dialog d = ExportAdGate.dialog;
        if (d != null && d.isShowing()) ExportAdGate.dialog.dismiss();
        if (ExportAdGate.export != null) {
            VideoCreator creator = ExportAdGate.export;
            if (creator != null) {
                creator.prepareAudio();
                // Clearing the field after prepareAudio means a later dismissal or failure finds
                // no pending export and does nothing more.
                ExportAdGate.export = null;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("interstitialAd==>", "The ad failed to show.");
        Dialog d = ExportAdGate.dialog;
        if (d != null && d.isShowing()) ExportAdGate.dialog.dismiss();
        // A failed show takes the same path as a dismissal, so the export goes on without the ad.
        if (ExportAdGate.export != null) {
            VideoCreator creator = ExportAdGate.export;
            if (creator != null) {
                creator.prepareAudio();
                ExportAdGate.export = null;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was shown.");
        MyApplication app = MyApplication.instance;
    }
}
