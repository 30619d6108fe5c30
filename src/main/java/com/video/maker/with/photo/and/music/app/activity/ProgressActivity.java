/*
 * Shows the progress of video creation and, while it runs, a grid of tiles for rating, sharing,
 * the store listing, a collage screen and promotion dialogs. The activity registers itself as the
 * application's progressListener in onResume and clears it in onStop. Progress callbacks are moved
 * onto the UI thread and handed to ProgressTask, and onComplete opens VideoPlayActivity with the
 * output path. onCreate builds the toolbar and then calls initViews, which must run first because
 * onClick and showCollageDialog read adManager and the static BaseApplication.screenWidth that it
 * sets. Back presses do nothing here, but openVideoPlayer reaches the superclass back handler
 * directly.
 */
package com.video.maker.with.photo.and.music.app.activity;

import app.task.ProgressListener;

import app.editor.DismissDialogListener;
import app.editor.BaseApplication;
import app.editor.DialogButtonListener;
import app.editor.AdManager;
import app.editor.ProgressTask;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.service.CreateVideoService;
import com.video.maker.with.photo.and.music.app.view.FreshDownloadView;

import util.FontUtils;
import ads.InterstitialHelper;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Receives progress events through ProgressListener and handles taps on every tile through a
 * single View.OnClickListener, which is this activity itself.
 */
public class ProgressActivity extends AppCompatActivity implements ProgressListener, View.OnClickListener {
    /**
     * Created and told to load in initViews. Every tile action except the collage-screen launch
     * without network calls showAd on it, so it stays null if initViews fails before it is built.
     */
    public AdManager adManager;
    /**
     * Shared application object. onResume sets its progressListener to this activity, and onStop
     * sets it back to null.
     */
    public MyApplication app;
    /**
     * Progress view from the layout. It is also passed to InterstitialHelper.start when the
     * finished video is opened.
     */
    public FreshDownloadView downloadView;
    public TextView headerText;
    public Toolbar toolbar;
    public LinearLayout rateLayout, shareLayout, moreAppsLayout, createLayout, textCollageLayout, collage3DLayout, birthdayCollageLayout, creativeCollageLayout, hdFrameLayout, selfieCollageLayout;
    public View bannerView;
    public ImageView rateIcon, moreAppsIcon, createIcon, shareIcon, textCollageIcon, collage3DIcon, birthdayCollageIcon, creativeCollageIcon, hdFrameIcon, selfieCollageIcon;
    public TextView createText, moreAppsText, shareText, rateText, textCollageTitle, collage3DTitle, birthdayCollageTitle, creativeCollageTitle, hdFrameTitle, selfieCollageTitle;
    /**
     * Output path last received in onComplete. It is set just before VideoPlayActivity is
     * launched.
     */
    public String videoPath;

    /**
     * Shows an ad, then a full-screen promotion dialog. Relies on initViews having created
     * adManager and stored the screen width in BaseApplication.screenWidth.
     */
    public final void showCollageDialog(int iconResId, int btnIconResId, String title, String desc, String pkgName) {
        // Requests an ad before the dialog is built. The ad therefore appears for every promotion
        // tile.
        adManager.showAd();
        // Full-screen theme with no title bar. The transparent background set below lets the
        // layout's own drawing show through.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_collage_another_app);
        dialog.setCancelable(true);
        // The dialog is shown before its views are looked up. findViewById only needs
        // setContentView to have run, so this order works.
        dialog.show();

        final RelativeLayout bannerLayout = (RelativeLayout) dialog.findViewById(R.id.third_rl);
        final LinearLayout no_btn = (LinearLayout) dialog.findViewById(R.id.cancel_btn);
        final LinearLayout yes_btn = (LinearLayout) dialog.findViewById(R.id.ok_btn);
        Button install_btn = (Button) dialog.findViewById(R.id.install_btn);

        // Makes the banner area as tall as the screen is wide, giving a square region. This needs
        // screenWidth from initViews, and a value of 0 would collapse the banner.
        bannerLayout.getLayoutParams().height = BaseApplication.screenWidth;

        ImageView iconItem = (ImageView) dialog.findViewById(R.id.icon);
        ImageView btnIcon = (ImageView) dialog.findViewById(R.id.btnIcon);
        TextView titleText = (TextView) dialog.findViewById(R.id.itemtext);
        TextView descText = (TextView) dialog.findViewById(R.id.descriptiontext);

        iconItem.setImageResource(iconResId);
        btnIcon.setImageResource(btnIconResId);
        titleText.setText(title);
        descText.setText(desc);
        // Icon height is 55% of the screen width, using integer math. For example, a width of 1080
        // gives 1080 * 55 / 100 = 594 pixels.
        iconItem.getLayoutParams().height = (BaseApplication.screenWidth * 55) / 100;

        // Each listener receives the dialog together with an integer code. The install button's
        // listener also receives this activity and the package name of the promoted app.
        yes_btn.setOnClickListener(new DismissDialogListener(dialog, 9));
        no_btn.setOnClickListener(new DismissDialogListener(dialog, 10));
        install_btn.setOnClickListener(new DialogButtonListener(this, dialog, pkgName, 4));
    }

    /**
     * Looks up all tiles, wires their clicks and starts ad loading. This must run before any
     * click, since onClick and showCollageDialog use adManager and screenWidth.
     */
    public final void initViews() {
        // Reads the display size once and stores its width in a static field. showCollageDialog
        // later sizes its views from that field.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        BaseApplication.screenWidth = size.x;

        // Loading starts here, well before any tap. This gives an ad time to be ready when a tile
        // later calls showAd.
        adManager = new AdManager(this);
        adManager.loadAd();
        this.rateLayout = (LinearLayout) findViewById(R.id.rate_app_layout);
        this.shareLayout = (LinearLayout) findViewById(R.id.share_app_layout);
        this.moreAppsLayout = (LinearLayout) findViewById(R.id.more_apps_layout);
        this.createLayout = (LinearLayout) findViewById(R.id.create_layout);
        this.bannerView = findViewById(R.id.social_messaging_native_ad_container);

        this.textCollageLayout = (LinearLayout) findViewById(R.id.collageTextLayout);
        this.collage3DLayout = (LinearLayout) findViewById(R.id.collage3DLayout);
        this.birthdayCollageLayout = (LinearLayout) findViewById(R.id.birthdayCollageLayout);
        this.creativeCollageLayout = (LinearLayout) findViewById(R.id.creativeCollageLayout);
        this.hdFrameLayout = (LinearLayout) findViewById(R.id.hdFrameLayout);
        this.selfieCollageLayout = (LinearLayout) findViewById(R.id.selfieCollageLayout);

        this.rateIcon = (ImageView) findViewById(R.id.rate_app_icon);
        this.moreAppsIcon = (ImageView) findViewById(R.id.more_apps_icon);
        this.createIcon = (ImageView) findViewById(R.id.create_icon);
        this.shareIcon = (ImageView) findViewById(R.id.share_app_icon);

        this.textCollageIcon = (ImageView) findViewById(R.id.collageTextIcon);
        this.collage3DIcon = (ImageView) findViewById(R.id.collage3DIcon);
        this.birthdayCollageIcon = (ImageView) findViewById(R.id.birthdayCollageIcon);
        this.creativeCollageIcon = (ImageView) findViewById(R.id.creativeCollageIcon);
        this.hdFrameIcon = (ImageView) findViewById(R.id.hdFrameIcon);
        this.selfieCollageIcon = (ImageView) findViewById(R.id.selfieCollageIcon);

        // The six promotion tiles get their icons and titles in code rather than from the layout.
        // The same drawables are passed again to showCollageDialog.
        textCollageIcon.setImageResource(R.drawable.icon_text_collage);
        collage3DIcon.setImageResource(R.drawable.icon_3d_collage);
        birthdayCollageIcon.setImageResource(R.drawable.icon_birthday_collage);
        creativeCollageIcon.setImageResource(R.drawable.icon_creative_collage);
        hdFrameIcon.setImageResource(R.drawable.icon_hd_frame);
        selfieCollageIcon.setImageResource(R.drawable.icon_selfie_collage);

        this.moreAppsText = (TextView) findViewById(R.id.more_apps_text);
        this.createText = (TextView) findViewById(R.id.create_text);
        this.shareText = (TextView) findViewById(R.id.share_text);
        this.rateText = (TextView) findViewById(R.id.rate_app_text);

        this.textCollageTitle = (TextView) findViewById(R.id.collageTextTitle);
        this.collage3DTitle = (TextView) findViewById(R.id.collage3DTitle);
        this.birthdayCollageTitle = (TextView) findViewById(R.id.birthdayCollageTitle);
        this.creativeCollageTitle = (TextView) findViewById(R.id.creativeCollageTitle);
        this.hdFrameTitle = (TextView) findViewById(R.id.hdFrameTitle);
        this.selfieCollageTitle = (TextView) findViewById(R.id.selfieCollageTitle);

        ((TextView) findViewById(R.id.create_text_sub)).setText("");
        textCollageTitle.setText("Text Photo Collage Maker");
        collage3DTitle.setText("3D Photo Collage");
        birthdayCollageTitle.setText("Happy Birthday Collage");
        creativeCollageTitle.setText("Creative Photo Collage");
        hdFrameTitle.setText("HD Photo Frame & Collage");
        selfieCollageTitle.setText("Best Selfie Photo Collage");

        // Each tile's layout, icon and text all share this one listener, so a tap anywhere on a
        // tile works. onClick groups these three ids per tile to pick the action.
        this.shareLayout.setOnClickListener(this);
        this.rateLayout.setOnClickListener(this);
        this.moreAppsLayout.setOnClickListener(this);
        this.createLayout.setOnClickListener(this);

        this.textCollageLayout.setOnClickListener(this);
        this.collage3DLayout.setOnClickListener(this);
        this.birthdayCollageLayout.setOnClickListener(this);
        this.creativeCollageLayout.setOnClickListener(this);
        this.hdFrameLayout.setOnClickListener(this);
        this.selfieCollageLayout.setOnClickListener(this);

        this.rateIcon.setOnClickListener(this);
        this.moreAppsIcon.setOnClickListener(this);
        this.createIcon.setOnClickListener(this);
        this.shareIcon.setOnClickListener(this);

        this.textCollageIcon.setOnClickListener(this);
        this.collage3DIcon.setOnClickListener(this);
        this.birthdayCollageIcon.setOnClickListener(this);
        this.creativeCollageIcon.setOnClickListener(this);
        this.hdFrameIcon.setOnClickListener(this);
        this.selfieCollageIcon.setOnClickListener(this);

        this.moreAppsText.setOnClickListener(this);
        this.createText.setOnClickListener(this);
        this.shareText.setOnClickListener(this);
        this.rateText.setOnClickListener(this);

        this.textCollageTitle.setOnClickListener(this);
        this.collage3DTitle.setOnClickListener(this);
        this.birthdayCollageTitle.setOnClickListener(this);
        this.creativeCollageTitle.setOnClickListener(this);
        this.hdFrameTitle.setOnClickListener(this);
        this.selfieCollageTitle.setOnClickListener(this);

        // Makes the native ad container and the create tile visible once everything is wired.
        this.bannerView.setVisibility(View.VISIBLE);
        this.createLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the UI thread through onComplete. It records the path and builds an intent for
     * VideoPlayActivity with NEW_TASK and CLEAR_TOP, putting the path under the standard
     * EXTRA_TEXT key.
     */
    public final void openVideoPlayer(String outputFile) {
        this.videoPath = outputFile;
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("android.intent.extra.TEXT", this.videoPath);
        // Hands the intent to InterstitialHelper together with downloadView, rather than calling
        // startActivity here.
        InterstitialHelper.start(this.downloadView, intent);
        // Calls the superclass handler on purpose. This class's own onBackPressed is empty, so
        // only this call runs the default back behaviour that normally closes the screen.
        super.onBackPressed();
    }

    /** Preparing: 0-100 here is 0-25 % of the whole. */
    @Override
    public final void onPreparingProgress(int percentage) {
        // runOnUiThread runs the task at once when already on the main thread and posts it
        // otherwise. This lets the listener be called from any thread while ProgressTask works
        // with this activity. Mode 0 marks the preparing phase.
        runOnUiThread(new ProgressTask(this, percentage, 0));
    }

    /** Creating: 0-100 here is 25-100 % of the whole. */
    @Override
    public final void onProgress(int percentage) {
        // Same handoff as onPreparingProgress, with mode 1 for the creating phase.
        runOnUiThread(new ProgressTask(this, percentage, 1));
    }

    @Override
    public final void onComplete(final String path) {
        // Switches to the UI thread before starting the next activity and closing this one.
        runOnUiThread(() -> openVideoPlayer(path));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The layout must be set before any findViewById below. The keep-screen-on flag holds only
        // while this window is visible.
        super.onCreate(bundle);
        setContentView(R.layout.activity_progress);
        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.app = MyApplication.instance;
        this.downloadView = (FreshDownloadView) findViewById(R.id.freshDownloadView);
        this.headerText = (TextView) findViewById(R.id.progress_header_text);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // Hides the default action bar title, so the custom toolbar_title TextView shows the text
        // instead. Its font is applied by FontUtils.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getString(R.string.progress_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FontUtils.applyFont(this, textView);
        // An exception from initViews is caught so the screen still opens. Fields not yet assigned
        // when it was thrown stay null.
        try {
            initViews();
        } catch (Exception e) {
        }
    }

    // Back navigation is ignored on this screen
    @Override
    public final void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // Rate tile: after the ad, opens the store listing for this app's own package through a
        // market: URI. An exception, such as no activity handling that URI, is dropped silently.
        if (view.getId() == R.id.rate_app_layout || view.getId() == R.id.rate_app_icon || view.getId() == R.id.rate_app_text) {
            this.adManager.showAd();
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.more_apps_layout || view.getId() == R.id.more_apps_icon || view.getId() == R.id.more_apps_text) {
            // More-apps tile: opens a store search for a publisher. Failures are ignored the same
            // way as for rating.
            this.adManager.showAd();
            try {
                int version2 = BaseApplication.launchCount;
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Sample+Apps+Studio")));
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.share_app_layout || view.getId() == R.id.share_app_icon || view.getId() == R.id.share_text) {
            // Share tile: sends a text/plain message made of the app name, a fixed line and a web
            // link built from this package name. If startActivity fails, a short error toast is
            // shown instead.
            this.adManager.showAd();
            try {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + ":-\nCreate your cool photo collage with this awesome app. Please download via below link. \n" + ("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(shareIntent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.collageTextLayout || view.getId() == R.id.collageTextIcon || view.getId() == R.id.collageTextTitle) {
            // Each promotion tile passes its banner, icon, title, description and target package
            // to showCollageDialog. That method shows the ad itself, so these branches do not call
            // showAd.
            int version = BaseApplication.launchCount;
            showCollageDialog(R.drawable.banner_text_collage, R.drawable.icon_text_collage, "Text Photo Collage Maker", "Celebrate your special moments with Text Photo Collage Maker App. This Text Photo Collage Maker App Include everything you want.", "collage.text.photo.collage.maker.editing.photocollage.text.photo.editor");
        } else if (view.getId() == R.id.collage3DLayout || view.getId() == R.id.collage3DIcon || view.getId() == R.id.collage3DTitle) {
            int version = BaseApplication.launchCount;
            showCollageDialog(R.drawable.banner_3d_collage, R.drawable.icon_3d_collage, "3D Photo Collage", "3D Photo Collage Maker is an application helps you edit and collage picture with over 100+ 3d layout very beautiful and romantic then share it at a time!", "photo3d.frame.editor.collage.maker.mixer.photocollageapp.photoframe.photoeditor");
        } else if (view.getId() == R.id.birthdayCollageLayout || view.getId() == R.id.birthdayCollageIcon || view.getId() == R.id.birthdayCollageTitle) {
            int version = BaseApplication.launchCount;
            showCollageDialog(R.drawable.banner_birthday_collage, R.drawable.icon_birthday_collage, "Happy Birthday Collage", "Capture your special birthday moments with HAPPY BIRTHDAY PHOTO COLLAGE. You can combine ordinary photos into worth-share photo collages with perfect design layout for Social media.", "com.birthday.photo.collage.frame.status.cake.card.maker.editor.wishes.app");
        } else if (view.getId() == R.id.creativeCollageLayout || view.getId() == R.id.creativeCollageIcon || view.getId() == R.id.creativeCollageTitle) {
            int version = BaseApplication.launchCount;
            showCollageDialog(R.drawable.banner_creative_collage, R.drawable.icon_creative_collage, "Creative Photo Collage", "We bring you the trendy collage maker with the easiest editable options to make a whole big bunch of good memories.", "stylish.collage.maker.pic.grid.mixer.shapecollage.photocollage.editor.piccollage.pip.camera.blur");
        } else if (view.getId() == R.id.hdFrameLayout || view.getId() == R.id.hdFrameIcon || view.getId() == R.id.hdFrameTitle) {
            int version = BaseApplication.launchCount;
            showCollageDialog(R.drawable.banner_hd_frame, R.drawable.icon_hd_frame, "HD Photo Frame & Collage", "Take the best Photo Frames app for free and decorate your images with the most beautiful special effects and glossy stars.", "photo.frame.photo.collage.maker.pip.editor.photo.frame.free.download.hd");
        } else if (view.getId() == R.id.selfieCollageLayout || view.getId() == R.id.selfieCollageIcon || view.getId() == R.id.selfieCollageTitle) {
            int version = BaseApplication.launchCount;
            showCollageDialog(R.drawable.banner_selfie_collage, R.drawable.icon_selfie_collage, "Best Selfie Photo Collage", "If you are a fan of selfies and you enjoy creating super fun pictures of yourself.", "selfie.collage.maker.camera.pip.blur.photo.scrapbook.freeapps");
        } else {
            // Create tile: acts only when BaseApplication reports a network connection, and then
            // shows the ad and opens CollageActivity. Without a connection only a toast appears.
            // Ids that match no group do nothing.
            if (view.getId() == R.id.create_layout || view.getId() == R.id.create_icon || view.getId() == R.id.create_text) {
                if (BaseApplication.isNetworkConnected(getApplicationContext())) {
                    this.adManager.showAd();
                    startActivity(new Intent(this, CollageActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the progress menu, then removes the settings and logout items, so only the
        // remaining entries stay.
        getMenuInflater().inflate(R.menu.progress, menu);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_logout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuId = menuItem.getItemId();
        // The Up arrow enabled in onCreate arrives as android.R.id.home. It only triggers an ad
        // here, and navigation is left to the superclass.
        if (menuId == android.R.id.home) {
            this.adManager.showAd();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        // Both onCreateView overloads delegate unchanged. Being final, they stop subclasses from
        // replacing view inflation.
        return super.onCreateView(view, name, context, attrs);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers for progress callbacks whenever the screen is in the foreground, including on
        // return from another activity.
        this.app.progressListener = this;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops callbacks while not visible, so progress is not delivered to a stopped activity.
        this.app.progressListener = null;
        // If CreateVideoService is still running when the screen is stopped, the activity finishes
        // instead of staying in the back stack. If the service has ended, the activity remains.
        boolean isServiceRunning = MyApplication.isServiceRunning(this, CreateVideoService.class);
        if (isServiceRunning) {
            finish();
        }
    }
}
