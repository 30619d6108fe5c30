/*
 * Follows the app-open ad's full-screen lifecycle for the given AppOpenManager, and keeps the
 * static isShowingAd flag true only while the ad is on screen. Both dismissal and a failed show
 * drop the manager's appOpenAd, but only dismissal calls loadAd() to fetch the next one.
 */
package adcallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import jalvomex.editor.slideshow.video.maker.song.photo.music.birthday.love.anniversary.wedding.Nature.ActivityAds.AppOpenManager;

/** Tracks the app-open ad on screen; once it is gone a fresh one is loaded. */
public final class AppOpenContentCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
    }
}
