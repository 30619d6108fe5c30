/*
 * Home screen of the app. onCreate wires a set of feature tiles and then calls initViews, which
 * measures the screen, starts loading an ad through AdManager and wires the promo and utility
 * tiles. Every tile is routed to the single onClick, which acts on the clicked view's id. Most
 * feature tiles store a number in BaseApplication.launchCount and hand off to the image picker.
 * Utility tiles open the store, a share sheet or the collage screen, and promo tiles open
 * showThemeDialog. Several paths call adManager.showAd first, so they rely on initViews having
 * run, and Back asks for confirmation instead of closing at once.
 */
package com.video.maker.with.photo.and.music.app.activity;

import androidx.appcompat.app.AlertDialog;

import ui.dialog.ExitDialogListener;
import app.editor.AdManager;
import app.editor.BaseApplication;
import app.editor.DialogButtonListener;
import app.editor.DialogClickListener;
import app.editor.DismissDialogListener;
import util.FontUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;

import androidx.appcompat.app.AppCompatActivity;

public class LauncherActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Made visible at the end of initViews.
     */
    public View loadingView;
    /**
     * Created and told to load in initViews and null before that; showThemeDialog, onClick and
     * onOptionsItemSelected call showAd on it.
     */
    public AdManager adManager;

    /**
     * Utility tiles (share, rate, more apps, create), each paired below with an icon and a text
     * view that trigger the same action.
     */
    public LinearLayout shareLayout, rateLayout, moreAppsLayout, createLayout;

    /**
     * Promo tiles. The field names do not match the resource ids they are bound to in initViews
     * (for example textCollageLayout is ll_home_face_layout), and onClick dispatches by those ids.
     */
    public LinearLayout textCollageLayout, collage3dLayout, birthdayLayout, creativeLayout, hdFrameLayout, selfieLayout;

    public ImageView rateIcon, shareIcon, moreAppsIcon, createIcon;
    public ImageView textCollageIcon, collage3dIcon, birthdayIcon, creativeIcon, hdFrameIcon, selfieIcon;

    public TextView moreAppsText, shareText, rateText, createText;
    public TextView textCollageTitle, collage3dTitle, birthdayTitle, creativeTitle, hdFrameTitle, selfieTitle;

    /**
     * Shows a promo dialog for another app; packageName is the package name handed to the "more" button.
     * It needs adManager and BaseApplication.screenWidth, both set in initViews.
     */
    public final void showThemeDialog(int imageResId, int logoResId, String title, String desc, String packageName) {
        // The ad is requested before the dialog is built, so every promo tile tap also goes
        // through AdManager.
        adManager.showAd();

        // A full-screen theme plus a transparent window background lets the layout's own drawing
        // fill the screen.
        final Dialog dialog = new Dialog(LauncherActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_more_frame);
        dialog.setCancelable(true);
        // Showing right after setContentView is fine because findViewById on the dialog searches
        // the content already set.
        dialog.show();

        RelativeLayout mainLayout = dialog.findViewById(R.id.dialog_rl_main);
        LinearLayout llExit = dialog.findViewById(R.id.dialog_ll_exit);
        LinearLayout llBack = dialog.findViewById(R.id.dialog_ll_back);
        Button btnMore = dialog.findViewById(R.id.dialog_iv_more);

        // Makes the main panel square relative to the screen width; if initViews never set
        // screenWidth, this height would come out as whatever the static holds.
        mainLayout.getLayoutParams().height = BaseApplication.screenWidth;

        ImageView ivImage = dialog.findViewById(R.id.dialog_iv_image);
        ImageView ivLogo = dialog.findViewById(R.id.dialog_iv_logo);

        TextView tvName = dialog.findViewById(R.id.dialog_tv_name);
        TextView tvTitle = dialog.findViewById(R.id.dialog_tv_description);

        ivImage.setImageResource(imageResId);

        ivLogo.setImageResource(logoResId);

        tvName.setText(title);

        tvTitle.setText(desc);

        // The image takes 55 percent of the screen width, integer-divided: at a width of 1080 px,
        // 55 * 1080 = 59400 and 59400 / 100 = 594 px.
        int imageHeight = (55 * BaseApplication.screenWidth) / 100;
        ivImage.getLayoutParams().height = imageHeight;

        // Back and exit both dismiss the dialog; 5 and 6 are passed to DismissDialogListener as
        // given and their meaning is defined there.
        llBack.setOnClickListener(new DismissDialogListener(dialog, 5));
        llExit.setOnClickListener(new DismissDialogListener(dialog, 6));
        // Only this button receives the package name, so it is the one path from the dialog toward
        // the promoted app.
        btnMore.setOnClickListener(new DialogButtonListener(this, dialog, packageName, 2));
    }

    /**
     * Called once from onCreate inside a try/catch; if any lookup here fails, the rest of the
     * wiring below it is skipped silently.
     */
    public final void initViews() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // screen width in pixels, used to size the promo dialog
        BaseApplication.screenWidth = size.x;

        // Loading starts here so that a later showAd has a chance of finding an ad ready.
        adManager = new AdManager(this);
        adManager.loadAd();

        createLayout = findViewById(R.id.ll_home_create_layout);
        moreAppsLayout = findViewById(R.id.ll_home_moreapps_layout);
        rateLayout = findViewById(R.id.ll_home_rate_layout);
        shareLayout = findViewById(R.id.ll_home_shareall_layout);

        loadingView = findViewById(R.id.loading_view);


        textCollageLayout = findViewById(R.id.ll_home_face_layout);
        collage3dLayout = findViewById(R.id.ll_home_lazy_layout);
        birthdayLayout = findViewById(R.id.ll_home_collage_layout);
        creativeLayout = findViewById(R.id.ll_home_reverse_layout);
        hdFrameLayout = findViewById(R.id.ll_home_transition_layout);
        selfieLayout = findViewById(R.id.ll_home_more_tools_layout);


        rateIcon = findViewById(R.id.iv_home_rate_icon);
        moreAppsIcon = findViewById(R.id.iv_home_moreapps_icon);
        createIcon = findViewById(R.id.iv_home_create_icon);
        shareIcon = findViewById(R.id.iv_home_share_icon);


        textCollageIcon = findViewById(R.id.iv_home_face_photo);
        collage3dIcon = findViewById(R.id.iv_home_lazy_icon);
        birthdayIcon = findViewById(R.id.iv_home_collage_icon);
        creativeIcon = findViewById(R.id.iv_home_bg_remover_icon);
        hdFrameIcon = findViewById(R.id.iv_home_frame_icon);
        selfieIcon = findViewById(R.id.iv_home_more_tools_icon);

        // Each promo icon is set explicitly; onClick passes the same drawable again as the dialog
        // logo.
        textCollageIcon.setImageResource(R.drawable.text_photo_collage);
        collage3dIcon.setImageResource(R.drawable.collage_3d);
        birthdayIcon.setImageResource(R.drawable.happy_birthday_collage);
        creativeIcon.setImageResource(R.drawable.creative_photo_collage_maker);
        hdFrameIcon.setImageResource(R.drawable.hd_photo_frame_collage);
        selfieIcon.setImageResource(R.drawable.best_selfie_photo_collage);


        moreAppsText = findViewById(R.id.tv_home_moreapps_text);
        createText = findViewById(R.id.tv_home_create_text);
        shareText = findViewById(R.id.tv_home_shareall_text);
        rateText = findViewById(R.id.tv_home_rate_text);


        textCollageTitle = findViewById(R.id.tv_home_face_text);
        collage3dTitle = findViewById(R.id.tv_home_lazy_text);
        birthdayTitle = findViewById(R.id.tv_home_collage_text);
        creativeTitle = findViewById(R.id.tv_home_reverse_text);
        hdFrameTitle = findViewById(R.id.tv_home_transition_text);
        selfieTitle = findViewById(R.id.tv_home_more_apps_text);

        TextView appVersion = findViewById(R.id.tv_home_version_text);
        // The version label is cleared rather than filled.
        appVersion.setText("");


        textCollageTitle.setText("Text Photo Collage Maker");
        collage3dTitle.setText("3D Photo Collage");
        birthdayTitle.setText("Happy Birthday Collage");
        creativeTitle.setText("Creative Photo Collage");
        hdFrameTitle.setText("HD Photo Frame & Collage");
        selfieTitle.setText("Best Selfie Photo Collage");


        // Layout, icon and text of each tile all get this listener, so a tap anywhere on a tile
        // reaches the same branch in onClick.
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        createLayout.setOnClickListener(this);

        textCollageLayout.setOnClickListener(this);
        collage3dLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        creativeLayout.setOnClickListener(this);
        hdFrameLayout.setOnClickListener(this);
        selfieLayout.setOnClickListener(this);

        rateIcon.setOnClickListener(this);
        moreAppsIcon.setOnClickListener(this);
        createIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        textCollageIcon.setOnClickListener(this);
        collage3dIcon.setOnClickListener(this);
        birthdayIcon.setOnClickListener(this);
        creativeIcon.setOnClickListener(this);
        hdFrameIcon.setOnClickListener(this);
        selfieIcon.setOnClickListener(this);

        moreAppsText.setOnClickListener(this);
        createText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        rateText.setOnClickListener(this);

        textCollageTitle.setOnClickListener(this);
        collage3dTitle.setOnClickListener(this);
        birthdayTitle.setOnClickListener(this);
        creativeTitle.setOnClickListener(this);
        hdFrameTitle.setOnClickListener(this);
        selfieTitle.setOnClickListener(this);


        // Both views are forced visible at the end, after all listeners are in place.
        loadingView.setVisibility(View.VISIBLE);
        createLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Clears the shared ad state on MyApplication before leaving, then finishes so Back from the
     * picker does not return here.
     */
    public final void openImageSelection() {
        MyApplication.adShown = false;
        MyApplication.instance.adLoaded = false;
        MyApplication.instance.interstitialAd = null;
        startActivity(new Intent(this, ImageSelectionActivity.class));
        finish();
    }

    @Override
    public final void onBackPressed() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("Are you sure want to Exit ?");
            alertDialog.setCancelable(true);
            // Yes and No get listeners with codes 4 and 1; what those codes do is decided inside
            // the listener classes.
            alertDialog.setPositiveButton("Yes", new ExitDialogListener(this, 4));
            alertDialog.setNegativeButton("No", new DialogClickListener(1));

            // Any exception while building or showing the dialog is swallowed, leaving the user on
            // this screen.
            alertDialog.create().show();

        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_home_rate_layout || v.getId() == R.id.iv_home_rate_icon || v.getId() == R.id.tv_home_rate_text) {
            adManager.showAd();
            try {
                // Uses the market scheme with this app's own package; if no app handles it,
                // startActivity throws and the catch ignores it, so the tap only shows the ad.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                startActivity(goToMarket);
            } catch (Exception ignored) {
            }
        } else if (v.getId() == R.id.ll_home_moreapps_layout || v.getId() == R.id.iv_home_moreapps_icon || v.getId() == R.id.tv_home_moreapps_text) {
            adManager.showAd();
            try {
                int i = BaseApplication.launchCount;
                // Opens a store search rather than a single listing; failures are ignored like the
                // rate branch.
                Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                startActivity(goToMarket);
            } catch (Exception ignored) {
            }
        } else if (v.getId() == R.id.ll_home_shareall_layout || v.getId() == R.id.iv_home_share_icon || v.getId() == R.id.tv_home_shareall_text) {
            adManager.showAd();
            try {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // NEW_TASK is set on the share intent; unlike the two branches above, a failure
                // here tells the user with a toast.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                // The message is the app name, a fixed pitch line and a store link built from
                // getPackageName().
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + ":-\n" + "Create your cool photo collage with this awesome app. Please download via below link. \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(shareIntent);
            } catch (Exception ignored) {
                Toast.makeText(getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.ll_home_face_layout || v.getId() == R.id.iv_home_face_photo || v.getId() == R.id.tv_home_face_text) {
            int i = BaseApplication.launchCount;
            String packageName = "com.example.textcollage";
            String name = "Text Photo Collage Maker";
            String description = "Celebrate your special moments with Text Photo Collage Maker App. This Text Photo Collage Maker App Include everything you want.";
            // Each promo branch passes a banner image, the tile's own icon as logo, a name, a
            // description and a package name to showThemeDialog; no ad call appears here because
            // showThemeDialog makes it.
            showThemeDialog(R.drawable.t1, R.drawable.text_photo_collage, name, description, packageName);
        } else if (v.getId() == R.id.ll_home_lazy_layout || v.getId() == R.id.iv_home_lazy_icon || v.getId() == R.id.tv_home_lazy_text) {
            int i = BaseApplication.launchCount;
            String packageName = "com.example.collage3d";
            String name = "3D Photo Collage";
            String description = "3D Photo Collage Maker is an application helps you edit and collage picture with over 100+ 3d layout very beautiful and romantic then share it at a time!";
            showThemeDialog(R.drawable.t2, R.drawable.collage_3d, name, description, packageName);
        } else if (v.getId() == R.id.ll_home_collage_layout || v.getId() == R.id.iv_home_collage_icon || v.getId() == R.id.tv_home_collage_text) {
            int i = BaseApplication.launchCount;
            String packageName = "com.example.birthdaycollage";
            String name = "Happy Birthday Collage";
            String description = "Capture your special birthday moments with HAPPY BIRTHDAY PHOTO COLLAGE. You can combine ordinary photos into worth-share photo collages with perfect design layout for Social media.";
            showThemeDialog(R.drawable.t3, R.drawable.happy_birthday_collage, name, description, packageName);
        } else if (v.getId() == R.id.ll_home_reverse_layout || v.getId() == R.id.iv_home_bg_remover_icon || v.getId() == R.id.tv_home_reverse_text) {
            int i = BaseApplication.launchCount;
            String packageName = "com.example.creativecollage";
            String name = "Creative Photo Collage";
            String description = "We bring you the trendy collage maker with the easiest editable options to make a whole big bunch of good memories.";
            showThemeDialog(R.drawable.t4, R.drawable.creative_photo_collage_maker, name, description, packageName);
        } else if (v.getId() == R.id.ll_home_transition_layout || v.getId() == R.id.iv_home_frame_icon || v.getId() == R.id.tv_home_transition_text) {
            int i = BaseApplication.launchCount;
            String packageName = "com.example.hdframe";
            String name = "HD Photo Frame & Collage";
            String description = "Take the best Photo Frames app for free and decorate your images with the most beautiful special effects and glossy stars.";
            showThemeDialog(R.drawable.t5, R.drawable.hd_photo_frame_collage, name, description, packageName);
        } else if (v.getId() == R.id.ll_home_more_tools_layout || v.getId() == R.id.iv_home_more_tools_icon || v.getId() == R.id.tv_home_more_apps_text) {
            int i = BaseApplication.launchCount;
            String packageName = "com.example.selfiecollage";
            String name = "Best Selfie Photo Collage";
            String description = "If you are a fan of selfies and you enjoy creating super fun pictures of yourself.";
            showThemeDialog(R.drawable.t6, R.drawable.best_selfie_photo_collage, name, description, packageName);
        } else if (v.getId() == R.id.ll_home_create_layout || v.getId() == R.id.iv_home_create_icon || v.getId() == R.id.tv_home_create_text) {
            // The collage screen is opened only with a network connection; otherwise a toast
            // explains and nothing else happens.
            if (BaseApplication.isNetworkConnected(getApplicationContext())) {
                adManager.showAd();
                // This activity is not finished here, so Back from the collage screen returns to
                // the launcher.
                startActivity(new Intent(LauncherActivity.this, CollageActivity.class));
            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.ll_mainitem_crop) {
            // Feature tiles write a fixed number to the static BaseApplication.launchCount before
            // openImageSelection finishes this activity: maker 1, pip 2, crop 3, mirror 4, reverse
            // 5, collage 6, lazy 7, eraser 8.
            BaseApplication.launchCount = 3;
            openImageSelection();

        } else if (v.getId() == R.id.ll_mainitem_pip) {
            BaseApplication.launchCount = 2;
            openImageSelection();

        } else if (v.getId() == R.id.ll_mainitem_maker) {
            BaseApplication.launchCount = 1;
            openImageSelection();

        } else if (v.getId() == R.id.ll_mainitem_mirror) {
            BaseApplication.launchCount = 4;
            openImageSelection();

        } else if (v.getId() == R.id.ll_mainitem_reverse) {
            BaseApplication.launchCount = 5;
            openImageSelection();

        } else if (v.getId() == R.id.ll_mainitem_lazy) {
            BaseApplication.launchCount = 7;
            openImageSelection();

        } else if (v.getId() == R.id.ll_mainitem_eraser) {
            BaseApplication.launchCount = 8;
            openImageSelection();

        } else if (v.getId() == R.id.ll_mainitem_collage) {
            BaseApplication.launchCount = 6;
            openImageSelection();

        } else if (v.getId() == R.id.ll_mainitem_more) {
            // These last two tiles skip both the ad and launchCount and go straight to their
            // screens, finishing the launcher as openImageSelection does.
            startActivity(new Intent(LauncherActivity.this, VideoAlbumActivity.class));
            finish();
        } else if (v.getId() == R.id.ll_mainitem_collageMaker) {
            startActivity(new Intent(LauncherActivity.this, CollageActivity.class));
            finish();
        }

    }

    /**
     * Assigned in onCreate and installed as the support action bar.
     */
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launcher);


        toolbar = findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);

        (getSupportActionBar()).setDisplayShowTitleEnabled(false);

        // The app name goes into a custom text view inside the toolbar, since the default title
        // was turned off above.
        TextView txtActionBar = toolbar.findViewById(R.id.action_bar_text);
        txtActionBar.setText(getString(R.string.app_name));

        (getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        FontUtils.applyFont(this, txtActionBar);

        // These feature tiles are wired here rather than in initViews, so they still respond even
        // if initViews fails part way.
        findViewById(R.id.ll_mainitem_maker).setOnClickListener(this);
        findViewById(R.id.ll_mainitem_pip).setOnClickListener(this);
        findViewById(R.id.ll_mainitem_crop).setOnClickListener(this);
        findViewById(R.id.ll_mainitem_mirror).setOnClickListener(this);

        findViewById(R.id.ll_mainitem_reverse).setOnClickListener(this);
        findViewById(R.id.ll_mainitem_collage).setOnClickListener(this);
        findViewById(R.id.ll_mainitem_lazy).setOnClickListener(this);
        findViewById(R.id.ll_mainitem_eraser).setOnClickListener(this);

        findViewById(R.id.ll_mainitem_more).setOnClickListener(this);
        findViewById(R.id.ll_mainitem_collageMaker).setOnClickListener(this);
        // App-level ad loading is started on every launch, separately from the per-activity
        // AdManager created in initViews.
        MyApplication.instance.loadAds();

        try {
            // Exceptions from initViews are caught and dropped; the screen still appears, but
            // adManager may stay null, and the ad-calling paths need it.
            initViews();
        } catch (Exception e) {
        }
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Both onCreateView overrides only delegate to the superclass; they exist to be final.
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // An Up tap only triggers an ad; the result then comes from the superclass.
        if (item.getItemId() == android.R.id.home) {
            adManager.showAd();
        }

        return super.onOptionsItemSelected(item);
    }
}
