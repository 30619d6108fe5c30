/*
 * Robolectric tests of the start path as the app runs it: the launcher intent opens
 * StartWithSplashScreen, which opens ActPermission or LauncherActivity and finishes itself.
 * Network state is faked through the shadow ConnectivityManager, and permissions through the
 * shadow application. The permission screen asks with request code 123 for only the media
 * permissions not yet held, and its answer either goes home or shows a dialog that leads to the
 * app's settings. The tests also cover the exit question on back and the install referrer
 * receiver, which stores the first referrer it gets in the PermissionUtils preferences.
 */
package com.video.maker.with.photo.and.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.video.maker.with.photo.and.music.app.activity.ActPermission;
import com.video.maker.with.photo.and.music.app.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import permissions.PermissionUtils;

/** The start path: splash, permission screen and install referrer, as the app runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {
    /**
     * The three media read permissions. Once all of them are granted, the splash and the
     * permission screen both go home.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Online means that the active network's capabilities include NET_CAPABILITY_VALIDATED.
     * Offline gives the same network an empty set of capabilities, not a missing network.
     */
    private void setOnline(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Launches the app as the phone does (its MAIN/LAUNCHER intent) and lets it go on by itself. */
    private StartWithSplashScreen launch() {
        // The MAIN/LAUNCHER intent from the package manager must point at the splash activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartWithSplashScreen.class.getName(), launcher.getComponent().getClassName());
        StartWithSplashScreen splash = Robolectric.buildActivity(StartWithSplashScreen.class, launcher).setup().get();
        // Idles so the splash has started its next screen before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private void assertOpened(StartWithSplashScreen splash, Class<?> next) {
        // Takes the oldest activity start that has not been read yet, which is the first screen
        // the splash opened.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private ActPermission openPermissionScreen() {
        // Opens the permission screen directly, skipping the splash.
        return Robolectric.buildActivity(ActPermission.class, new Intent(app, ActPermission.class)).setup().get();
    }

    @Test
    public void offlineStartWithoutPermissionsOpensThePermissionScreen() {
        setOnline(false);
        assertOpened(launch(), ActPermission.class);
    }

    @Test
    public void offlineStartWithPermissionsOpensHome() {
        setOnline(false);
        // Offline, holding the media permissions alone is enough to go home.
        shadowOf(app).grantPermissions(MEDIA);
        assertOpened(launch(), LauncherActivity.class);
    }

    @Test
    public void onlineStartOpensHomeOnceNoAdFills() {
        setOnline(true);
        shadowOf(app).grantPermissions(MEDIA);
        ShadowLog.clear();
        assertOpened(launch(), LauncherActivity.class);
        // Online, the splash also preloaded the two native ads; each load answered "no fill".
        List<ShadowLog.LogItem> failures = ShadowLog.getLogsForTag("loadAdError");
        assertFalse(failures.isEmpty());
        // Only the first "loadAdError" message is checked, and its exact text.
        assertEquals("loadAdError2==  No fill.", failures.get(0).msg);
    }

    @Test
    public void onlineStartWithoutPermissionsOpensThePermissionScreen() {
        setOnline(true);
        assertOpened(launch(), ActPermission.class);
    }

    @Test
    public void allowRequestsOnlyTheMissingPermissionsAndAllGrantedGoesHome() {
        // With audio already held, only images and video are left to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        ActPermission screen = openPermissionScreen();
        screen.findViewById(R.id.app_setting).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        // The request lists the missing permissions in the order of MEDIA, with audio left out.
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
                Arrays.asList(request.requestedPermissions));
        // The screen waits for the answer and stays open.
        assertFalse(screen.isFinishing());

        // The user grants both: the answer goes home.
        shadowOf(app).grantPermissions(MEDIA);
        screen.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{0, 0});
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allowWithEverythingGrantedGoesHomeWithoutAsking() {
        shadowOf(app).grantPermissions(MEDIA);
        ActPermission screen = openPermissionScreen();
        screen.findViewById(R.id.app_setting).performClick();
        // No request is made at all when nothing is missing.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deniedAnswerShowsTheDialogAndCancelClosesIt() {
        ActPermission screen = openPermissionScreen();
        screen.findViewById(R.id.app_setting).performClick();
        // -1 is PERMISSION_DENIED for each of the three permissions, which brings up the denied
        // dialog.
        screen.onRequestPermissionsResult(123, MEDIA, new int[]{-1, -1, -1});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes only the dialog; the screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void settingsInTheDeniedDialogOpensTheAppDetailsAndToasts() {
        ActPermission screen = openPermissionScreen();
        // Here the answer is given without clicking allow first, and the dialog still appears.
        screen.onRequestPermissionsResult(123, MEDIA, new int[]{-1, -1, -1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_settings).performClick();
        // Idles so the click's posted work (the dialog closing and the toast) has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The intent opens the system details page for this package.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        assertEquals("Please Give Permission First !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExitingAndYesClosesTheApp() {
        ActPermission screen = openPermissionScreen();
        screen.getOnBackPressedDispatcher().onBackPressed();

        // Back does not finish the screen at once; it first shows this question.
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(question.isShowing());
        assertEquals("Are you sure want to exit this application?", shadowOf(question).getMessage().toString());
        assertFalse(screen.isFinishing());
        // The positive button is the one that closes the app.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void referrerIsStoredOnceAndReachesTheSplashReceiver() {
        setOnline(false);
        ShadowLog.clear();
        // The splash has to be running, because its receiver writes the "ReceiverToken" log
        // checked below.
        Robolectric.buildActivity(StartWithSplashScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=first"));
        shadowOf(Looper.getMainLooper()).idle();
        // A second referrer with another value comes after the first.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=second"));
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences preferences = PermissionUtils.getPreferences(app);
        // Only the first referrer is stored; the second does not replace it.
        assertEquals("utm_source=first", preferences.getString("REFERRER_DATA", null));
        // A stored referrer also gets a nonzero REFERRER_DATE.
        assertTrue(preferences.getLong("REFERRER_DATE", 0) > 0);
        List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag("ReceiverToken");
        assertFalse(received.isEmpty());
        assertEquals("Received ACTION_UPDATE_DATA", received.get(0).msg);
    }

    @Test
    public void referrerReceiverLogsAWrongActionAndMissingExtras() {
        ShadowLog.clear();
        PackageStatusReceiver receiver = new PackageStatusReceiver();
        // First, an action other than INSTALL_REFERRER.
        receiver.onReceive(app, new Intent("android.intent.action.VIEW"));
        // Second, the right action but no "referrer" extra.
        receiver.onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER"));

        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag("ReferrerReceiver");
        // Each bad intent gives one ERROR log under "ReferrerReceiver", in the order received.
        assertEquals(2, errors.size());
        assertEquals(Log.ERROR, errors.get(0).type);
        assertEquals("Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: android.intent.action.VIEW",
                errors.get(0).msg);
        assertEquals("No data in intent", errors.get(1).msg);
        // Neither call stores anything in the preferences.
        assertFalse(PermissionUtils.getPreferences(app).contains("REFERRER_DATA"));
    }
}
