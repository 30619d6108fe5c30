/*
 * Robolectric tests of LauncherActivity, the home screen: its toolbar, its tiles, the rate,
 * more-apps and share intents, the promo dialog and the exit question. Each test starts a fresh
 * activity through startHome. Tests read what a click started from the shadow's queue of started
 * intents, through next. setOnline fakes the network state for the tile that needs a connection.
 */
package com.video.maker.with.photo.and.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.video.maker.with.photo.and.music.app.activity.CollageActivity;
import com.video.maker.with.photo.and.music.app.activity.ImageSelectionActivity;
import com.video.maker.with.photo.and.music.app.activity.LauncherActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.editor.BaseApplication;

/** The home screen, started as the splash starts it once the permissions are granted. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeTest {

    private LauncherActivity startHome() {
        // setup takes the activity through create, start and resume, so its views and click
        // listeners are ready.
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        return c.setup().get();
    }

    private static void setOnline(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Online here means only VALIDATED is set; with no capability at all the network reads as
        // offline.
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static Intent next(LauncherActivity a) {
        // getNextStartedActivity removes the intent it returns, so each call gives the next one.
        // It gives null when nothing more was started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void toolbarShowsAppNameInTitleFontWithUpArrow() {
        LauncherActivity a = startHome();
        TextView title = a.findViewById(R.id.action_bar_text);
        assertEquals(a.getString(R.string.app_name), title.getText().toString());
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        ActionBar bar = a.getSupportActionBar();
        // The bar's own title is off; the app name is shown in the custom text view checked above
        // instead.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Up shows the ad (none fills), then the default handling: the screen stays.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(a.isFinishing());
    }

    @Test
    public void eachPhotoModeSetsItsLaunchCountAndOpensImageSelection() {
        // Pairs of tile view id and the launchCount the click must set: the maker is 1 and the
        // eraser is 8.
        int[][] modes = {
                {R.id.ll_mainitem_maker, 1}, {R.id.ll_mainitem_pip, 2}, {R.id.ll_mainitem_crop, 3},
                {R.id.ll_mainitem_mirror, 4}, {R.id.ll_mainitem_reverse, 5}, {R.id.ll_mainitem_collage, 6},
                {R.id.ll_mainitem_lazy, 7}, {R.id.ll_mainitem_eraser, 8}};
        for (int[] mode : modes) {
            LauncherActivity a = startHome();
            // Set to true before the click so the asserts show that the click clears both flags
            // and drops the held interstitial.
            MyApplication.adShown = true;
            MyApplication.instance.adLoaded = true;
            a.findViewById(mode[0]).performClick();
            assertEquals(mode[1], BaseApplication.launchCount);
            assertFalse(MyApplication.adShown);
            assertFalse(MyApplication.instance.adLoaded);
            assertNull(MyApplication.instance.interstitialAd);
            Intent started = next(a);
            assertEquals(ImageSelectionActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void myVideosOpensSavedVideos() {
        LauncherActivity a = startHome();
        a.findViewById(R.id.ll_mainitem_more).performClick();
        assertEquals(VideoAlbumActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void collageItemOpensCollageScreenWhichGoesBack() {
        LauncherActivity a = startHome();
        a.findViewById(R.id.ll_mainitem_collageMaker).performClick();
        Intent started = next(a);
        assertEquals(CollageActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(a.isFinishing());

        // The collage screen is built from the intent the home screen sent, as the system would
        // start it.
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, started).setup().get();
        assertEquals(collage.getString(R.string.collage_title), collage.getSupportActionBar().getTitle().toString());
        collage.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(collage.isFinishing());
    }

    @Test
    public void createTileOpensCollageOnlyWhenOnline() {
        setOnline(true);
        LauncherActivity a = startHome();
        a.findViewById(R.id.ll_home_create_layout).performClick();
        assertEquals(CollageActivity.class.getName(), next(a).getComponent().getClassName());
        // Unlike the mode tiles, the create tile leaves the home screen open.
        assertFalse(a.isFinishing());

        setOnline(false);
        // The icon inside the same tile: offline, it starts nothing and only toasts.
        a.findViewById(R.id.iv_home_create_icon).performClick();
        assertNull(next(a));
        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateMoreAppsAndShareSendTheirIntents() {
        LauncherActivity a = startHome();
        a.findViewById(R.id.tv_home_rate_text).performClick();
        Intent rate = next(a);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), rate.getData().toString());

        a.findViewById(R.id.iv_home_moreapps_icon).performClick();
        assertEquals("market://search?q=pub:Example+Studio", next(a).getData().toString());

        a.findViewById(R.id.ll_home_shareall_layout).performClick();
        Intent share = next(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((share.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the app name, then ":-" and a newline, and it ends with the app's store web
        // page.
        assertTrue(text.startsWith(a.getString(R.string.app_name) + ":-\n"));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=" + a.getPackageName()));
    }

    @Test
    public void withoutStoreRateIsIgnoredAndShareFailureToasts() {
        LauncherActivity a = startHome();
        // With checkActivities on, startActivity throws when no activity can take the intent. Rate
        // then fails silently: no toast, and the screen stays. Share shows its error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.ll_home_rate_layout).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.tv_home_shareall_text).performClick();
        assertEquals("Error , Please try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoDialogShowsTheAppClosesAndOpensItsStorePage() {
        LauncherActivity a = startHome();
        a.findViewById(R.id.ll_home_face_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Text Photo Collage Maker",
                ((TextView) dialog.findViewById(R.id.dialog_tv_name)).getText().toString());
        // Sizes follow screenWidth: at a width of 1080 the panel is 1080 high and the image 55 *
        // 1080 / 100 = 594.
        assertEquals(BaseApplication.screenWidth,
                dialog.findViewById(R.id.dialog_rl_main).getLayoutParams().height);
        assertEquals(55 * BaseApplication.screenWidth / 100,
                dialog.findViewById(R.id.dialog_iv_image).getLayoutParams().height);
        // Three tiles open the same promo dialog. Back and exit only close it; more also opens the
        // promoted app's store page.
        dialog.findViewById(R.id.dialog_ll_back).performClick();
        assertFalse(dialog.isShowing());

        a.findViewById(R.id.tv_home_more_apps_text).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ll_exit).performClick();
        assertFalse(dialog.isShowing());

        a.findViewById(R.id.iv_home_lazy_icon).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_iv_more).performClick();
        assertFalse(dialog.isShowing());
        Intent store = next(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.collage3d", store.getData().toString());
    }

    @Test
    public void backAsksToExitYesClosesNoStays() {
        LauncherActivity a = startHome();
        a.onBackPressed();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertEquals("Are you sure want to Exit ?",
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the question, and the positive button finishes the home
        // screen. Each click is followed by an idle so the dialog's posted work runs before the
        // asserts.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
