/*
 * Plays one finished video with a play/pause control, a seek bar and share buttons, and adds a
 * panel of tiles that open store pages, a share sheet or promotion dialogs. onCreate reads the
 * video path from the launching intent and registers this activity as the click, seek and
 * play/pause listener for the player and buttons. It then runs initViews to build the panel.
 * Progress updates run through progressUpdater posted on handler: the play callback and the end of
 * a seek drag schedule it, while the pause callback, the start of a drag and onDestroy cancel it.
 * Clicks on the screen's buttons all arrive in onClick, which compares the view id against each
 * group of buttons.
 */
package com.video.maker.with.photo.and.music.app.activity;

import app.core.DispatchTask;

import app.editor.AdManager;
import app.editor.BaseApplication;
import app.editor.DialogButtonListener;
import app.editor.DismissDialogListener;
import app.editor.PrepareListener;
import app.editor.VideoCompletionListener;
import app.editor.VisibilityAnimationListener;

import player.PlayPauseListener;

import util.FontUtils;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.view.MyVideoView;

import androidx.appcompat.app.AppCompatActivity;

import ads.InterstitialHelper;

import java.io.File;

public class VideoPlayActivity extends AppCompatActivity implements View.OnClickListener, PlayPauseListener, SeekBar.OnSeekBarChangeListener {
    public TextView durationText, titleText;
    public final Handler handler = new Handler();
    public ImageView playButtonIcon;
    public File videoFile;
    public String videoPath;
    public MyVideoView videoView;
    public SeekBar seekBar;

    /**
     * Set only in onStopTrackingTouch, from the bar's percentage and the video length rounded down
     * to whole seconds.
     */
    public int seekTimeMs;
    public LinearLayout rateLayout, shareAppLayout;
    public LinearLayout moreAppsLayout, homeLayout,textCollageLayout,threeDCollageLayout,birthdayCollageLayout,creativeCollageLayout,hdFrameCollageLayout,selfieCollageLayout;
    public ImageView rateIcon, shareIcon, moreAppsIcon, homeIcon;
    public TextView rateText, shareText, moreAppsText, homeText;
    public View overLayView;
    public Long duration = 0L;
    /**
     * Set to true by the pause callback and back to false by the play callback and by a tap that
     * starts playback.
     */
    public boolean isPaused;
    public ImageView textCollageIcon,threeDCollageIcon,birthdayCollageIcon,creativeCollageIcon,hdFrameCollageIcon,selfieCollageIcon;
    public TextView textCollageTitle,threeDCollageTitle,birthdayCollageTitle,creativeCollageTitle,hdFrameCollageTitle,selfieCollageTitle;

    public AdManager adManager;
    public Toolbar toolbar;
    /**
     * Built in an instance initializer so it exists before onCreate runs. The same instance is
     * used for every post and every removeCallbacks call, which is what lets a removal cancel a
     * pending tick.
     */
    public final DispatchTask progressUpdater;
    {
        progressUpdater = new DispatchTask(this, 11);
    }

    /**
     * Looks up and labels the panel views and routes their clicks to onClick. onCreate calls it
     * inside a try block, so an exception here skips every step after it, including the listener
     * setup below.
     */
    public void initViews() {
        Display display = getWindowManager().getDefaultDisplay();
        Point display_point = new Point();
        display.getSize(display_point);
        // Stored in a static field on BaseApplication; showFeatureDialog later sizes its dialog
        // from this width.
        BaseApplication.screenWidth = display_point.x;
        adManager = new AdManager(this);
        // The ad is loaded here, ahead of the showAd calls made by the click handlers.
        adManager.loadAd();

        rateLayout = (LinearLayout) findViewById(R.id.rate_layout);
        shareAppLayout = (LinearLayout) findViewById(R.id.share_app_layout);
        moreAppsLayout = (LinearLayout) findViewById(R.id.more_app_layout);
        homeLayout = (LinearLayout) findViewById(R.id.home_layout);
        overLayView = findViewById(R.id.overlay_view);

        textCollageLayout=(LinearLayout) findViewById(R.id.text_collage_maker_layout);
        threeDCollageLayout=(LinearLayout) findViewById(R.id.three_d_collage_maker_layout);
        birthdayCollageLayout=(LinearLayout) findViewById(R.id.birthday_collage_maker_layout);
        creativeCollageLayout=(LinearLayout) findViewById(R.id.creative_collage_maker_layout);
        hdFrameCollageLayout=(LinearLayout) findViewById(R.id.hd_frame_collage_maker_layout);
        selfieCollageLayout=(LinearLayout) findViewById(R.id.selfie_collage_maker_layout);

        rateIcon = (ImageView) findViewById(R.id.rate_icon);
        moreAppsIcon = (ImageView) findViewById(R.id.more_app_icon);
        homeIcon = (ImageView) findViewById(R.id.home_icon);
        shareIcon = (ImageView) findViewById(R.id.share_app_icon);

        textCollageIcon=(ImageView)findViewById(R.id.text_collage_maker_icon);
        threeDCollageIcon=(ImageView)findViewById(R.id.three_d_collage_maker_icon);
        birthdayCollageIcon=(ImageView)findViewById(R.id.birthday_collage_maker_icon);
        creativeCollageIcon=(ImageView)findViewById(R.id.creative_collage_maker_icon);
        hdFrameCollageIcon=(ImageView)findViewById(R.id.hd_frame_collage_maker_icon);
        selfieCollageIcon=(ImageView)findViewById(R.id.selfie_collage_maker_icon);

        textCollageIcon.setImageResource(R.drawable.text_collage_maker_ic);
        threeDCollageIcon.setImageResource(R.drawable.d_collage_maker_ic);
        birthdayCollageIcon.setImageResource(R.drawable.birthday_collage_maker_ic);
        creativeCollageIcon.setImageResource(R.drawable.creative_collage_maker_ic);
        hdFrameCollageIcon.setImageResource(R.drawable.hd_frame_collage_maker_ic);
        selfieCollageIcon.setImageResource(R.drawable.selfie_collage_maker_ic);

        moreAppsText = (TextView) findViewById(R.id.more_app_txt);
        homeText = (TextView) findViewById(R.id.home_txt);
        shareText = (TextView) findViewById(R.id.share_txt);
        rateText = (TextView) findViewById(R.id.rate_txt);

        textCollageTitle=(TextView)findViewById(R.id.text_collage_maker_title);
        threeDCollageTitle=(TextView)findViewById(R.id.three_d_collage_maker_title);
        birthdayCollageTitle=(TextView)findViewById(R.id.birthday_collage_maker_title);
        creativeCollageTitle=(TextView)findViewById(R.id.creative_collage_maker_title);
        hdFrameCollageTitle=(TextView)findViewById(R.id.hd_frame_collage_maker_title);
        selfieCollageTitle=(TextView)findViewById(R.id.selfie_collage_maker_title);

        TextView appName = (TextView) findViewById(R.id.app_name);
        // The app name label is blanked, and the tile titles below are fixed strings rather than
        // resources.
        appName.setText("");
        textCollageTitle.setText("Text Photo Collage Maker");
        threeDCollageTitle.setText("3D Photo Collage");
        birthdayCollageTitle.setText("Happy Birthday Collage");
        creativeCollageTitle.setText("Creative Photo Collage");
        hdFrameCollageTitle.setText("HD Photo Frame & Collage");
        selfieCollageTitle.setText("Best Selfie Photo Collage");


        // Each tile's layout, icon and text get this same listener, so a tap on any part of a tile
        // reaches the same branch in onClick.
        shareAppLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        textCollageLayout.setOnClickListener(this);
        threeDCollageLayout.setOnClickListener(this);
        birthdayCollageLayout.setOnClickListener(this);
        creativeCollageLayout.setOnClickListener(this);
        hdFrameCollageLayout.setOnClickListener(this);
        selfieCollageLayout.setOnClickListener(this);
        rateIcon.setOnClickListener(this);
        moreAppsIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        textCollageIcon.setOnClickListener(this);
        threeDCollageIcon.setOnClickListener(this);
        birthdayCollageIcon.setOnClickListener(this);
        creativeCollageIcon.setOnClickListener(this);
        hdFrameCollageIcon.setOnClickListener(this);
        selfieCollageIcon.setOnClickListener(this);

        rateText.setOnClickListener(this);
        moreAppsText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        homeText.setOnClickListener(this);

        textCollageTitle.setOnClickListener(this);
        threeDCollageTitle.setOnClickListener(this);
        birthdayCollageTitle.setOnClickListener(this);
        creativeCollageTitle.setOnClickListener(this);
        hdFrameCollageTitle.setOnClickListener(this);
        selfieCollageTitle.setOnClickListener(this);

        // Both the overlay and the home tile are forced visible once the panel is set up.
        overLayView.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        videoView = (MyVideoView) findViewById(R.id.url_video_view);
        titleText = (TextView) findViewById(R.id.title_text);
        durationText = (TextView) findViewById(R.id.duration_text);
        playButtonIcon = (ImageView) findViewById(R.id.url_video_play_ic);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);

        setSupportActionBar(toolbar);

        // The caller must put the file path in EXTRA_TEXT. A missing extra gives null, and new
        // File(null) throws NullPointerException before any view is wired.
        this.videoPath = getIntent().getStringExtra("android.intent.extra.TEXT");
        this.videoFile = new File(this.videoPath);

        // videoFile, built from the same path, is used later to make the content URIs for sharing.
        this.videoView.setVideoPath(this.videoPath);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.video_player_screen_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FontUtils.applyFont(this, title);

        // The player reports play and pause through onVideoPlay and onVideoPause, which start and
        // stop the progress ticks.
        videoView.setOnPlayPauseListener(this);
        videoView.setOnPreparedListener(new PrepareListener(this,1));

        findViewById(R.id.url_play_layout).setOnClickListener(this);
        findViewById(R.id.share_whatsapp_layout).setOnClickListener(this);
        findViewById(R.id.share_facebook_layout).setOnClickListener(this);
        findViewById(R.id.share_instagram_layout).setOnClickListener(this);
        findViewById(R.id.share_other_layout).setOnClickListener(this);
        videoView.setOnClickListener(this);
        playButtonIcon.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // The completion handler receives this activity and runs when playback reaches the end.
        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        try {
            initViews();
        } catch (Exception e) {
            // the extra panels are optional; failures are ignored
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the album screen is opened.
        super.onBackPressed();

        Intent intent = new Intent(this,VideoAlbumActivity.class);
        // With CLEAR_TOP, an album activity already in the task is brought forward and the
        // activities above it are closed, so no second copy is stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The receiving screen gets this boolean set to true, so it can tell it was opened from
        // here.
        intent.putExtra("EXTRA_FROM_VIDEO",true);
        InterstitialHelper.start(toolbar,intent);
    }

    @Override
    public void onClick(View view) {
        // The if blocks below are independent rather than else-if, but the view ids are distinct,
        // so a click matches at most one group. Buttons handled in the switch reach it after
        // failing every if.
        if(view.getId() == R.id.rate_layout || view.getId() == R.id.rate_icon || view.getId() == R.id.rate_txt) {
            adManager.showAd();
            try {
                // If no app can handle the market URI, startActivity throws; the empty catch
                // swallows it, so the tap only shows the ad.
                Intent rateIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateIntent);
            } catch (Exception e) {

            }
        }
        if (view.getId() == R.id.more_app_layout || view.getId() == R.id.more_app_icon || view.getId() == R.id.more_app_txt) {
            adManager.showAd();
            try {
                Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            } catch (Exception e) {

            }

        }
        if (view.getId() == R.id.share_app_layout || view.getId() == R.id.share_app_icon || view.getId() == R.id.share_txt) {
            adManager.showAd();
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK lets the send intent start its target in a separate task. Any failure
                // while building or sending shows a toast instead of crashing.
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        getResources().getString(R.string.app_share_header)
                                + ":-\nCreate your cool photo collage with this awesome app. Please download via below link. \nhttps://play.google.com/store/apps/details?id="
                                + getPackageName());
                startActivity(sendIntent);

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
            }
        }

        // Each promotion tile passes its top banner, its icon, a title, a description and a store
        // package id to showFeatureDialog; the five blocks below follow the same pattern.
        if (view.getId() == R.id.text_collage_maker_layout || view.getId() == R.id.text_collage_maker_icon || view.getId() == R.id.text_collage_maker_title) {
            int bannerResId = R.drawable.text_collage_maker_top_banner;
            showFeatureDialog(bannerResId, R.drawable.text_collage_maker_ic, "Text Photo Collage Maker",
                    "Celebrate your special moments with Text Photo Collage Maker App. This Text Photo Collage Maker App Include everything you want.",
                    "collage.text.photo.collage.maker.editing.photocollage.text.photo.editor");

        }

        if (view.getId() == R.id.three_d_collage_maker_layout || view.getId() == R.id.three_d_collage_maker_icon || view.getId() == R.id.three_d_collage_maker_title) {
            int bannerResId = R.drawable.three_d_collage_maker_top_banner;
            showFeatureDialog(bannerResId, R.drawable.d_collage_maker_ic, "3D Photo Collage",
                    "3D Photo Collage Maker is an application helps you edit and collage picture with over 100+ 3d layout very beautiful and romantic then share it at a time!",
                    "photo3d.frame.editor.collage.maker.mixer.photocollageapp.photoframe.photoeditor");

        }

        if (view.getId() == R.id.birthday_collage_maker_layout || view.getId() == R.id.birthday_collage_maker_icon || view.getId() == R.id.birthday_collage_maker_title) {
            int bannerResId = R.drawable.birthday_collage_maker_top_banner;
            showFeatureDialog(bannerResId, R.drawable.birthday_collage_maker_ic, "Happy Birthday Collage",
                    "Capture your special birthday moments with HAPPY BIRTHDAY PHOTO COLLAGE. You can combine ordinary photos into worth-share photo collages with perfect design layout for Social media.",
                    "com.birthday.photo.collage.frame.status.cake.card.maker.editor.wishes.app");

        }

        if (view.getId() == R.id.creative_collage_maker_layout || view.getId() == R.id.creative_collage_maker_icon || view.getId() == R.id.creative_collage_maker_title) {
            int bannerResId = R.drawable.creative_collage_maker_top_banner;
            showFeatureDialog(bannerResId, R.drawable.creative_collage_maker_ic, "Creative Photo Collage",
                    "We bring you the trendy collage maker with the easiest editable options to make a whole big bunch of good memories.",
                    "stylish.collage.maker.pic.grid.mixer.shapecollage.photocollage.editor.piccollage.pip.camera.blur");

        }

        if (view.getId() == R.id.hd_frame_collage_maker_layout || view.getId() == R.id.hd_frame_collage_maker_icon || view.getId() == R.id.hd_frame_collage_maker_title) {
            int bannerResId = R.drawable.hd_frame_collage_maker_top_banner;
            showFeatureDialog(bannerResId, R.drawable.hd_frame_collage_maker_ic, "HD Photo Frame & Collage",
                    "Take the best Photo Frames app for free and decorate your images with the most beautiful special effects and glossy stars.",
                    "photo.frame.photo.collage.maker.pip.editor.photo.frame.free.download.hd");

        }

        if (view.getId() == R.id.selfie_collage_maker_layout || view.getId() == R.id.selfie_collage_maker_icon || view.getId() == R.id.selfie_collage_maker_title) {
            int bannerResId = R.drawable.selfie_collage_maker_top_banner;
            showFeatureDialog(bannerResId, R.drawable.selfie_collage_maker_ic, "Best Selfie Photo Collage",
                    "If you are a fan of selfies and you enjoy creating super fun pictures of yourself.",
                    "selfie.collage.maker.camera.pip.blur.photo.scrapbook.freeapps");

        }

        if (view.getId() == R.id.home_layout || view.getId() == R.id.home_icon || view.getId() == R.id.home_txt) {
            // The collage screen opens only while a network connection is reported. Offline, no ad
            // is shown and only the toast appears.
            if (BaseApplication.isNetworkConnected(getApplicationContext())) {
                adManager.showAd();
                Intent intent = new Intent(VideoPlayActivity.this, CollageActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }

        }

        // This switch handles the video share buttons and the play toggle. Panel ids fall to the
        // default branch and return without effect.
        switch (view.getId()) {
            case R.id.share_facebook_layout /*2131296561*/:
                shareVideoToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.share_instagram_layout /*2131296562*/:
                shareVideoToApp("com.instagram.android", "Instagram");
                return;
            case R.id.share_other_layout /*2131296563*/:
                // FileProvider builds a content URI under the authority from resources.
                // getUriForFile throws IllegalArgumentException if the file lies outside the
                // provider's configured paths.
                Uri videoUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), this.videoFile);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("video/mp4");
                shareIntent.putExtra("android.intent.extra.STREAM", videoUri);
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
                return;
            case R.id.share_whatsapp_layout /*2131296565*/:
                shareVideoToApp("com.whatsapp", "Whatsapp");
                return;
            case R.id.url_video_play_ic /*2131296600*/:
            case R.id.url_play_layout /*2131296638*/:
            case R.id.url_video_view /*2131297005*/:
                // Tapping the icon, its layout or the video itself toggles playback. Only the
                // start branch clears isPaused here; the pause branch leaves it to the pause
                // callback.
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                } else {
                    this.videoView.start();
                    isPaused = false;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        // Playback stops first. The pending tick is then removed, so the handler does not run
        // progressUpdater after the activity is gone.
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressUpdater);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home id is the up arrow enabled in onCreate. It requests an ad and then falls
        // through to the default menu handling.
        if (menuItem.getItemId() == android.R.id.home) {
            adManager.showAd();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video is paused whenever the activity leaves the foreground. It is not resumed
        // automatically on return.
        this.videoView.pause();
    }

    /**
     * Playback started: the progress ticks run every 100 ms and the play icon fades out.
     */
    @Override
    public void onVideoPlay() {
        this.isPaused = false;
        // The pending tick is removed before a new one is posted, so repeated play events keep
        // only one tick queued.
        this.handler.removeCallbacks(this.progressUpdater);
        this.handler.postDelayed(this.progressUpdater, 100);
        // Fades from fully opaque to transparent, with visibility mode 1 passed to the animation
        // listener.
        fadePlayIcon(1f, 0f, 1);
    }

    /**
     * Playback paused: the ticks stop and the play icon fades back in.
     */
    @Override
    public void onVideoPause() {
        this.isPaused = true;
        this.handler.removeCallbacks(this.progressUpdater);
        // The opposite fade, from transparent to opaque, with mode 0; no new tick is posted.
        fadePlayIcon(0f, 1f, 0);
    }

    /**
     * Runs a 300 ms alpha animation on the play icon. The listener gets this activity and the
     * mode, so it can set the icon's visibility when the animation ends.
     */
    private void fadePlayIcon(float fromAlpha, float toAlpha, int visibilityMode) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(300);
        animation.setAnimationListener(new VisibilityAnimationListener(this, visibilityMode));
        this.playButtonIcon.startAnimation(animation);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Ticks stop while the thumb is dragged, and onStopTrackingTouch restarts them only if the
        // video is still playing.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
        // Example: progress 50 and a duration of 90500 ms. Integer division gives 90 s, 50 / 100 *
        // 90 = 45.0, truncated to 45, so seekTimeMs becomes 45000.
        double progressPercentage = seekBar.getProgress();
        int duration = this.videoView.getDuration();
        double durationSeconds = duration / 1000;
        this.seekTimeMs = ((int) (progressPercentage / 100.0d * durationSeconds)) * 1000;
        this.videoView.seekTo(seekBar.getProgress());
        if (this.videoView.isPlaying()) {
            try {
                this.handler.removeCallbacks(this.progressUpdater);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The new tick is posted only while playing, so a drag made during a pause leaves the
            // progress updates stopped.
            this.handler.postDelayed(this.progressUpdater, 100);
        }
    }


    /**
     * Shares the video with one installed app picked by package name. If that app is not
     * installed, it shows a toast naming appName and starts nothing.
     */
    public void shareVideoToApp(String packageName, String appName) {
        Uri videoUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), this.videoFile);

        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.putExtra("android.intent.extra.STREAM", videoUri);
        shareIntent.setType("video/mp4");

        try {
            // The lookup is used only to test installation. NameNotFoundException means the app is
            // absent, and the method returns before any intent is sent.
            getPackageManager().getPackageInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
            return;
        }
        // The package is set only after the check passes, so the chooser is limited to that one
        // app.
        shareIntent.setPackage(packageName);
        startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }

    /**
     * Opens a full-screen, cancelable dialog that promotes another app; an ad is requested first.
     * The store button gets packageName, and both close areas dismiss the dialog.
     */
    public void showFeatureDialog(final int longImage, final int shortImage,
                                   final String featureName,
                                   final String detailMessage,
                                   final String packageName) {
        adManager.showAd();
        final Dialog featureDialog = new Dialog(VideoPlayActivity.this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        featureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        featureDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        featureDialog.setContentView(R.layout.feature_view_layout);
        featureDialog.setCancelable(true);
        // The dialog is shown before its child views are looked up and filled in. The lookups
        // still work because setContentView has already run.
        featureDialog.show();

        RelativeLayout mainLayout = (RelativeLayout) featureDialog.findViewById(R.id.main_layout);

        LinearLayout cancelLayout = (LinearLayout) featureDialog.findViewById(R.id.close_layout_important);

        LinearLayout closeLayout = (LinearLayout) featureDialog.findViewById(R.id.close_layout);

        Button goToPlaystore = (Button) featureDialog.findViewById(R.id.play_store_btn);
        // The main area is made as tall as the screen width stored by initViews. Example: a width
        // of 1080 gives a main area 1080 px tall.
        mainLayout.getLayoutParams().height = BaseApplication.screenWidth;


        ImageView longImageView = (ImageView) featureDialog.findViewById(R.id.longfeatureimage);
        ImageView shortImageView = (ImageView) featureDialog.findViewById(R.id.featureimage);
        TextView title = (TextView) featureDialog.findViewById(R.id.feature_title);
        TextView detailText = (TextView) featureDialog.findViewById(R.id.feature_title_detail);

        longImageView.setImageResource(longImage);
        shortImageView.setImageResource(shortImage);
        title.setText(featureName);
        detailText.setText(detailMessage);

        // The banner height is 55 % of the screen width in integer math. Example: 1080 * 55 / 100
        // = 594 px.
        longImageView.getLayoutParams().height = BaseApplication.screenWidth * 55 / 100;

        closeLayout.setOnClickListener(new DismissDialogListener(featureDialog,15));
        cancelLayout.setOnClickListener(new DismissDialogListener(featureDialog,16));
        goToPlaystore.setOnClickListener(new DialogButtonListener(this,featureDialog,packageName,7));
    }

}
