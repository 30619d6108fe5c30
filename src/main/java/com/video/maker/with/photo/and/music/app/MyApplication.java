package com.video.maker.with.photo.and.music.app;

import android.app.ActivityManager;
import android.content.Context;

import app.editor.BaseApplication;
import app.task.ProgressListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import jalvomex.editor.slideshow.video.maker.song.photo.music.birthday.love.anniversary.wedding.Nature.ActivityAds.AppOpenManager;
import model.Song;
import model.ImageItem;
import music.SongItem;
import themes.Theme;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's shared state: the picked photos, the rendered frames, the theme, the song and the
 * seconds per photo, read and written by every screen through {@link #instance}.
 */
public class MyApplication extends BaseApplication {
    public static MyApplication instance;
    /** Asks ImageCreatorService to stop rendering frames. */
    public static boolean stopRequested;
    /** The photos were removed or moved since the frames were rendered. */
    public static boolean imagesModified;
    public static boolean adShown;
    public static boolean appOpenAdsDisabled;

    /** Paths of the rendered frames, in play order. */
    public final ArrayList<String> frames = new ArrayList<>();
    /** The picked photos, in slideshow order; a photo picked twice is here twice. */
    public final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /** The device's photos by folder name, and the folder the picker shows. */
    public final HashMap<String, ArrayList<ImageItem>> imagesByFolder = new HashMap<>();
    public final ArrayList<ImageItem> loadedImages = new ArrayList<>();
    public String selectedFolder;
    public Theme selectedTheme = Theme.values()[0];
    /** The song of the video, and whether the user chose it (false: the default song). */
    public Song selectedSong;
    public boolean songChosen;
    public boolean adCallbackHandled;
    public SongItem defaultSong = new SongItem();
    /** Seconds each photo is shown. */
    public float frameDuration = 2.0f;
    /** The lowest photo index changed since the frames were rendered. */
    public int firstChangedIndex = Integer.MAX_VALUE;
    /** How many photos ImageCreatorService renders. */
    public int frameLimit = Integer.MAX_VALUE;
    public boolean isEditMode;
    public boolean isEditing;
    public boolean fromPreview;
    public ImageItem editTarget;
    public ProgressListener progressListener;
    public boolean adLoaded;
    public InterstitialAd interstitialAd;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.appOpenManager = new AppOpenManager(this);
    }

    /** The theme's name: the extra "selected_theme" that ImageCreatorService reads. */
    public String getSelectedTheme() {
        return this.selectedTheme.toString();
    }

    public void removeImage(int position) {
        if (position < this.selectedImages.size()) {
            ImageItem item = this.selectedImages.remove(position);
            item.count -= 1;
        }
    }

    public void clearAllSelection() {
        for (ImageItem item : this.selectedImages) {
            item.count = 0;
        }
        this.selectedImages.clear();
    }

    /** Preloads an interstitial into interstitialAd, once; with no fill nothing is kept. */
    public void loadAds() {
        if (this.adLoaded || this.interstitialAd != null) {
            return;
        }
        InterstitialAd.load(this, getString(R.string.ad_full_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                MyApplication.this.interstitialAd = ad;
                MyApplication.this.adLoaded = true;
            }
        });
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
