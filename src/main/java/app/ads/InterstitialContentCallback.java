package app.ads;

import com.google.android.gms.ads.FullScreenCallback;
import app.editor.VideoCreator;

import android.app.Dialog;
import android.util.Log;

import com.video.maker.with.photo.and.music.app.MyApplication;

/**
 * Callback for the default variant. Dismissal and a failed show both close the dialog and release
 * the pending VideoCreator.
 */
public final class InterstitialContentCallback extends FullScreenCallback {
    @Override
    public final void onAdDismissed() {
        Log.d("interstitialAd==>", "The ad was dismissed.");
        MyApplication app = MyApplication.instance;

        Dialog d = com.bumptech.glide.c_2.j;
        if (d != null && d.isShowing()) com.bumptech.glide.c_2.j.dismiss();
        if (com.bumptech.glide.c_2.i != null) {
            VideoCreator creator = com.bumptech.glide.c_2.i;
            if (creator != null) {
                creator.prepareAudio();
                // Clearing the field after prepareAudio means a second event does not run it
                // twice.
                com.bumptech.glide.c_2.i = null;
            }
        }
    }

    @Override
    public final void onAdFailedToShow() {
        Log.d("interstitialAd==>", "The ad failed to show.");
        Dialog d = com.bumptech.glide.c_2.j;
        if (d != null && d.isShowing()) com.bumptech.glide.c_2.j.dismiss();
        if (com.bumptech.glide.c_2.i != null) {
            VideoCreator creator = com.bumptech.glide.c_2.i;
            if (creator != null) {
                creator.prepareAudio();
                com.bumptech.glide.c_2.i = null;
            }
        }
    }

    @Override
    public final void onAdShown() {
        Log.d("interstitialAd==>", "The ad was shown.");
        MyApplication app = MyApplication.instance;
    }
}
