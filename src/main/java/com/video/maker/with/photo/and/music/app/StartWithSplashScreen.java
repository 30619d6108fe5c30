/*
 * Shows the splash screen and decides where the app goes next. onCreate sets up a hidden looping
 * animation, shows a progress bar and starts a SplashLoader. initAds initializes Mobile Ads when
 * the network is up; otherwise it goes straight to openNextScreen, which opens the launcher or the
 * permission screen depending on the granted media permissions. While the activity is resumed, its
 * receiverKey is registered with the local broadcaster for ACTION_UPDATE_DATA, and onPause removes
 * it again; both work on the same receivers and actions maps that PackageStatusReceiver reads.
 */
package com.video.maker.with.photo.and.music.app;

import receivers.ReceiverToken;

import startup.StartupRunnable;

import app.splash.ads.SplashStartAction;

import app.editor.BaseApplication;

import androidx.core.content.ContextCompat;
import permissions.PermissionUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.MobileAds;
import com.video.maker.with.photo.and.music.app.activity.ActPermission;
import com.video.maker.with.photo.and.music.app.activity.LauncherActivity;

import broadcast.ReceiverEntry;
import broadcast.LocalBroadcaster;

import java.util.ArrayList;
import java.util.HashMap;

import splash.SplashLoader;

public class StartWithSplashScreen extends Activity {
    public static final int DEFAULT_STATE = 0;
    /**
     * This key identifies this screen's registrations, and removal matches it both as a map key
     * and by identity. onResume and onPause must therefore use this same instance.
     */
    public final ReceiverToken receiverKey = new ReceiverToken(1);
    public LottieAnimationView splashAnimation;

    /**
     * Without a network, ad setup is skipped and navigation happens at once. With a network, a
     * SplashStartAction bound to this activity is passed as the initialization listener. Any
     * exception is rethrown unchecked.
     */
    public final void initAds() {
        try {
            if (BaseApplication.isNetworkConnected(getApplicationContext())) {
                MobileAds.initialize(this, new SplashStartAction(this));
            } else {
                openNextScreen();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Android 13 and later need all three media permissions, and Android 6 through 12 need both
     * storage permissions. Below 6, permissions are granted at install, so the launcher opens
     * directly.
     */
    public final void openNextScreen() {
        Intent intent;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            int imagesState = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES");
            int audioState = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO");
            int videoState = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO");
            // A state of 0 is PackageManager.PERMISSION_GRANTED.
            if (imagesState == 0 && audioState == 0 && videoState == 0) {
                intent = new Intent(this, LauncherActivity.class);
            } else {
                intent = new Intent(this, ActPermission.class);
            }
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            int readState = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            int writeState = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (writeState == 0 && readState == 0) {
                intent = new Intent(this, LauncherActivity.class);
            } else {
                intent = new Intent(this, ActPermission.class);
            }
        } else {
            intent = new Intent(this, LauncherActivity.class);
        }
        startActivity(intent);
        // finish removes the splash screen from the back stack, so pressing back does not return
        // to it.
        finish();
    }

    @Override
    public final void onPause() {
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(this);
        ReceiverToken receiver = this.receiverKey;
        HashMap hashMap = broadcaster.receivers;
        // Unregister this screen's receiver from the local broadcaster
        synchronized (hashMap) {
            // Removing by key returns every entry this receiver registered, and each entry is then
            // struck from each action list it was filed under.
            ArrayList arrayList = (ArrayList) broadcaster.receivers.remove(receiver);
            if (arrayList != null) {
                for (int size = arrayList.size() - 1; size >= 0; size--) {
                    ReceiverEntry receiverRecord = (ReceiverEntry) arrayList.get(size);
                    // The flag is set on the shared entry object, so a pending BroadcastRecord
                    // that already holds the same entry sees it too.
                    receiverRecord.dead = true;
                    for (int i2 = 0; i2 < receiverRecord.filter.countActions(); i2++) {
                        String action = receiverRecord.filter.getAction(i2);
                        ArrayList arrayList2 = (ArrayList) broadcaster.actions.get(action);
                        if (arrayList2 != null) {
                            // Walking backwards lets entries be removed by index without skipping
                            // their neighbours.
                            for (int size2 = arrayList2.size() - 1; size2 >= 0; size2--) {
                                ReceiverEntry receiverRecord2 = (ReceiverEntry) arrayList2.get(size2);
                                // The match is by receiver identity, so every entry of this
                                // receiver under the action is removed, not only the current one.
                                if (receiverRecord2.receiver == receiver) {
                                    receiverRecord2.dead = true;
                                    arrayList2.remove(size2);
                                }
                            }
                            // Empty action lists are dropped, so the actions map keeps no key
                            // without entries, and the referrer receiver treats a missing list as
                            // no registrations.
                            if (arrayList2.size() <= 0) {
                                broadcaster.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(this);
        ReceiverToken receiver = this.receiverKey;
        // Each resume creates a new entry, and the removal in onPause keeps repeated resume and
        // pause cycles from piling up duplicates.
        IntentFilter intentFilter = new IntentFilter("ACTION_UPDATE_DATA");
        // Register this screen's receiver for the update action
        synchronized (broadcaster.receivers) {
            ReceiverEntry receiverRecord = new ReceiverEntry(intentFilter, receiver);
            ArrayList arrayList = (ArrayList) broadcaster.receivers.get(receiver);
            // The per-key and per-action lists are created lazily the first time that key or
            // action is registered.
            if (arrayList == null) {
                arrayList = new ArrayList(1);
                broadcaster.receivers.put(receiver, arrayList);
            }
            arrayList.add(receiverRecord);
            // The entry is also filed under each filter action, here only ACTION_UPDATE_DATA,
            // which is the index that PackageStatusReceiver looks up.
            for (int i2 = 0; i2 < intentFilter.countActions(); i2++) {
                String action = intentFilter.getAction(i2);
                ArrayList arrayList2 = (ArrayList) broadcaster.actions.get(action);
                if (arrayList2 == null) {
                    arrayList2 = new ArrayList(1);
                    broadcaster.actions.put(action, arrayList2);
                }
                arrayList2.add(receiverRecord);
            }
        }
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        this.splashAnimation = (LottieAnimationView) findViewById(R.id.splash_animation);
        this.splashAnimation.setAnimation(R.raw.splash_animation);
        this.splashAnimation.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The animation is loaded and started but kept hidden.
        this.splashAnimation.setVisibility(View.GONE);
        this.splashAnimation.playAnimation();
        // A repeat count of -1 makes Lottie loop the animation indefinitely.
        this.splashAnimation.setRepeatCount(-1);
        // Loading starts here, with a StartupRunnable bound to this activity passed to the loader.
        new SplashLoader(this).load(new StartupRunnable(this, 1));
        ((ProgressBar) findViewById(R.id.splash_progress)).setVisibility(View.VISIBLE);
    }
}
