package adcallback;

import com.google.android.gms.ads.FullScreenCallback;

import jalvomex.editor.slideshow.video.maker.song.photo.music.birthday.love.anniversary.wedding.Nature.ActivityAds.AppOpenManager;

/** Tracks the app-open ad on screen; once it is gone a fresh one is loaded. */
public final class AppOpenContentCallback extends FullScreenCallback {
    public final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShown() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissed() {
        this.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.manager.loadAd();
    }

    @Override
    public void onAdFailedToShow() {
        this.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
    }
}
