/*
 * Loads a Google Mobile Ads app-open ad and shows it each time the app process returns to the
 * foreground. The constructor subscribes to both per-activity callbacks and the process lifecycle.
 * The activity callbacks keep currentActivity pointing at the latest started or resumed screen,
 * which onStart uses to host the ad. The load callback stores the ad and its load time, and
 * onStart checks both before showing.
 */
package jalvomex.editor.slideshow.video.maker.song.photo.music.birthday.love.anniversary.wedding.Nature.ActivityAds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.StartWithSplashScreen;

import java.util.Date;

import com.video.maker.with.photo.and.music.app.R;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static, so it is shared by every instance; onStart won't show while it is true.
     */
    public static boolean isShowingAd;
    /**
     * Cleared by any activity's destruction, so it can be null while other activities still live.
     */
    public Activity currentActivity;
    public final MyApplication application;
    public AppOpenAd appOpenAd = null;
    /**
     * Zero until the first successful load.
     */
    public long loadTime = 0;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // Both registrations happen here, so build this once, before activities start, or
        // currentActivity stays null until the next start or resume.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        // a loaded ad is reused for four hours
        if (this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000L) {
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Set asynchronously, so an ad requested during an onStart is shown at a later
                // foregrounding.
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = new Date().getTime();
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        MyApplication myApplication = this.application;
        AppOpenAd.load(myApplication, myApplication.getResources().getString(R.string.admob_AppOpen), adRequest, loadCallback);
    }

    /**
     * Process-level ON_START fires once per return to the foreground, not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!MyApplication.appOpenAdsDisabled) {
            Activity activity = this.currentActivity;
            if (activity instanceof StartWithSplashScreen) {
                loadAd();
            } else {
                Log.d("AppOpenManager", "showAdIfAvailable " + (!isShowingAd) + " " + (this.appOpenAd != null) + " " + (new Date().getTime() - this.loadTime < 14400000L));
                // Example: an ad loaded at hour zero shows on return at hour three; at hour five
                // it is stale and a reload starts instead.
                if (!isShowingAd && this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000L) {
                    Log.d("AppOpenManager", "Will show ad.");
                    this.appOpenAd.setFullScreenContentCallback(new adcallback.AppOpenContentCallback(this));
                    this.appOpenAd.show(this.currentActivity);
                } else {
                    Log.d("AppOpenManager", "Can not show ad.");
                    loadAd();
                }
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared whichever activity was destroyed, not only the current one.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
