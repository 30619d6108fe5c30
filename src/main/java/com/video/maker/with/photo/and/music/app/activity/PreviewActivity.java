package com.video.maker.with.photo.and.music.app.activity;

import startup.StartupRunnable;

import themes.Theme;

import app.ads.ExportAdGate;
import app.core.DispatchTask;

import app.editor.ActivityHolder;
import app.editor.AdManager;
import app.editor.AudioExtractor;
import app.editor.BackPressHandler;
import app.editor.BaseApplication;
import app.editor.BitmapTarget;
import app.editor.DialogButtonListener;
import app.editor.DismissDialogListener;
import app.editor.ItemTouchCallback;
import app.editor.NoOpCallback;
import app.editor.OverlayTask;
import app.editor.SpeedAdapter;
import app.editor.VideoCreator;

import ui.gallery.FilterAdapter;
import ui.gallery.GalleryAdapter;

import model.ImageItem;
import model.Song;

import util.FontUtils;

import androidx.appcompat.app.AppCompatActivity;

import splash.SplashLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.signature.ObjectKey;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.service.ImageCreatorService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One object serves as click listener for every registered button and as the seek bar's listener,
 * so onClick and the three SeekBar callbacks share playPosition and seeking with updatePlayback.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    public static final int NO_CODE = 0;
    public final Handler handler = new Handler();
    /**
     * Copy of items taken just before the image picker opens. It is compared with app.selectedImages when
     * the picker returns with request code 102.
     */
    public final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Glide manager bound to this activity's lifecycle. It loads both the thumbnail and each
     * preview frame, and updatePlayback creates a new one when a tick throws.
     */
    public RequestManager requestManager;
    /**
     * The list that the seek bar range and the total time label are computed from. onCreate and
     * each onActivityResult branch point it at app.selectedImages, so it is shared with the
     * application rather than owned here.
     */
    public ArrayList<ImageItem> items;
    public MyApplication app;
    public MediaPlayer mediaPlayer;
    public TextView currentTimeView;
    /**
     * Attached to timelineRecycler through ItemTouchHelper in onCreate, so rows of the timeline
     * list react to drag and swipe gestures.
     */
    public final ItemTouchCallback itemTouchCallback = new ItemTouchCallback(this, 1);
    public View controlsView;
    public ImageView thumbnail;
    public Toolbar toolbar;
    public RecyclerView timelineRecycler;
    public RecyclerView themeRecycler;
    public RecyclerView filterRecycler;
    public RecyclerView speedRecycler;
    public GalleryAdapter themeAdapter;
    public GalleryAdapter timelineAdapter;
    public FilterAdapter filterAdapter;
    public BottomSheetBehavior sheetBehavior;
    public View overlayView;
    public LinearLayout shareLayout, rateLayout, moreAppsLayout,collageLayout;
    public LinearLayout textCollageLayout, threeDLayout, birthdayLayout,creativeLayout, hdFrameLayout, selfieLayout;
    public TextView shareTitle, rateTitle, moreAppsTitle,collageTitle;
    public ImageView shareIcon, rateIcon, moreAppsIcon, collageIcon;
    public TextView textCollageTitle, threeDTitle, birthdayTitle, creativeTitle, hdFrameTitle, selfieTitle;
    public ImageView textCollageIcon, threeDIcon, birthdayIcon, creativeIcon, hdFrameIcon, selfieIcon;
    public final Float[] durations = new Float[] {1f, 1.5f, 2f, 2.5f, 3f, 3.5f, 4f};
    public Menu menu;
    public SeekBar seekBar;
    public final OverlayTask overlayTask = new OverlayTask(this);
    public ImageView closeButton;
    public View infoView;
    public ImageView backgroundImage;
    public AdView adView;
    /**
     * Index of the next frame in app.frames and, at the same time, the seek bar position in 1/30
     * steps of one image gap. updatePlayback advances it by one per shown frame, and
     * onProgressChanged overwrites it with every progress change.
     */
    public int playPosition = 0;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. While it is set,
     * updatePlayback leaves the seek bar alone so the thumb follows the finger, and
     * onProgressChanged redraws the frame and seeks the music.
     */
    public boolean seeking = false;
    public File videoFile, audioFile;
    public FrameLayout adContainer;
    public String songTitle, songArtist;
    public TextView totalTimeView;
    public AdManager adManager;
    /**
     * Seconds one image gap lasts in the video; onCreate replaces the default of 2 with
     * app.frameDuration. Time in seconds is playPosition / 30 * secondsPerFrame, for example step
     * 45 at 2 seconds gives 3 seconds.
     */
    public float secondsPerFrame = 2f;
    public LinearLayout bottomBar;
    public float pendingOffset;
    public RelativeLayout loadingLayout;
    public ImageView loadingImage;
    public String videoPath, ffmpegCommand;
    public float videoDuration;
    public File audioListFile;
    public LayoutInflater inflater;
    /** The preview area and the row of edit buttons; OverlayTask and the back handler show them again. */
    public View previewLayout, editorLayout;
    /** The frame overlay shown over the preview. */
    public ImageView previewView;
    /** The frame overlay picked in the frames list. */
    public final FilterState filterState = new FilterState();
    /** Shown while the frames of a new theme are rendered; updatePlayback hides it again. */
    public View loadingView;

    /** selectedResId is the picked frame's drawable, -1 for none. */
    public static final class FilterState
    {
        /**
         * A value of -1 matches the first entry of each filterResIds table in onCreate, where -1
         * also stands for no frame.
         */
        public int selectedResId = -1;
    }

    /** The default song was selected (DispatchTask kind 8): the music is rebuilt for it. */
    public final void resetPreview()
    {
        prepareMusic();
    }

    /** Makes the music that OverlayTask.reset stopped playable again, from its start. */
    public final void restartPreview()
    {
        if (mediaPlayer != null)
        {
            try
            {
                // A player stopped by OverlayTask.reset must be prepared again before start. If it
                // is not in a state that allows prepare, the IllegalStateException is only printed
                // and the player is left as it was.
                mediaPlayer.prepare();
            }
            catch (IllegalStateException | IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a full-screen dialog promoting another app. Sizes come from
     * BaseApplication.screenWidth, which initViews sets to the screen width in pixels, so
     * initViews must have run first. adManager must also exist, since it is shown before the
     * dialog.
     */
    public final void showAppPromo(int bannerRes, int iconRes, String title, String description, String appPackage)
    {
        adManager.showAd();
        // The dialog uses a full-screen theme without a title bar, and the transparent window
        // background lets the layout's own background show around its content.
        Dialog dialog = new Dialog(PreviewActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.activity_more_app_share);
        dialog.setCancelable(true);
        dialog.show();

        RelativeLayout mainLayout = dialog.findViewById(R.id.mainhide4);
        LinearLayout backBtn = dialog.findViewById(R.id.backhide40);
        LinearLayout closeBtn = dialog.findViewById(R.id.back43);
        Button installBtn = dialog.findViewById(R.id.ok40);

        // Setting the main panel's height to the screen width gives it a square area matching the
        // device width in pixels.
        mainLayout.getLayoutParams().height = BaseApplication.screenWidth;
        ImageView imgBanner = dialog.findViewById(R.id.imgshare);
        ImageView imgIcon = dialog.findViewById(R.id.imgicon);
        TextView textTitle = dialog.findViewById(R.id.txt_title);
        TextView textDesc = dialog.findViewById(R.id.txt_description);

        imgBanner.setImageResource(bannerRes);
        imgIcon.setImageResource(iconRes);
        textTitle.setText(title);
        textDesc.setText(description);

        // The banner image takes 55% of the screen width as its height, for example 594 pixels on
        // a 1080-pixel-wide screen.
        int height = BaseApplication.screenWidth * 55 / 100;
        imgBanner.getLayoutParams().height = height;

        // Both the close and the back area only dismiss the dialog; the install button receives
        // appPackage so it can act on that package.
        closeBtn.setOnClickListener(new DismissDialogListener(dialog, 7));
        backBtn.setOnClickListener(new DismissDialogListener(dialog, 8));
        installBtn.setOnClickListener(new DialogButtonListener(PreviewActivity.this, dialog, appPackage,3));
    }

    /**
     * Records the screen width, creates and starts loading the ad manager, and binds the rate,
     * share, more-apps, collage and six promotion rows. Each row's layout, icon and title get the
     * same listener so onClick treats a tap on any of the three alike. onCreate calls this inside
     * a try block, so a view missing from the layout stops the remaining bindings without an
     * error.
     */
    public final void initViews()
    {
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A static value read by showAppPromo to size its dialog, so promotion dialogs depend on
        // this line having run.
        BaseApplication.screenWidth = size.x;

        adManager = new AdManager(PreviewActivity.this);
        // Ad loading starts here, and every later showAd call in this activity goes through this
        // same manager.
        adManager.loadAd();

        rateLayout = findViewById(R.id.layout_rate);
        shareLayout = findViewById(R.id.layout_share);
        moreAppsLayout = findViewById(R.id.layout_more_apps);
        collageLayout = findViewById(R.id.backcollage);
        overlayView = findViewById(R.id.overlay_view);

        textCollageLayout = findViewById(R.id.li_1);
        threeDLayout = findViewById(R.id.li_2);
        birthdayLayout = findViewById(R.id.li_3);
        creativeLayout = findViewById(R.id.li_4);
        hdFrameLayout = findViewById(R.id.li_5);
        selfieLayout = findViewById(R.id.li_6);

        rateIcon = findViewById(R.id.img_rate);
        moreAppsIcon = findViewById(R.id.img_more_apps);
        collageIcon = findViewById(R.id.icon_collage);
        shareIcon = findViewById(R.id.img_share);
        textCollageIcon = findViewById(R.id.imgbtnone);
        threeDIcon = findViewById(R.id.imgbtntwo);
        birthdayIcon = findViewById(R.id.imgbtnthree);
        creativeIcon = findViewById(R.id.imgbtnfour);
        hdFrameIcon = findViewById(R.id.imgbtnfive);
        selfieIcon = findViewById(R.id.imgbtnsix);

        textCollageIcon.setImageResource(R.drawable.icon_13);
        threeDIcon.setImageResource(R.drawable.icon_14);
        birthdayIcon.setImageResource(R.drawable.icon_15);
        creativeIcon.setImageResource(R.drawable.icon_16);
        hdFrameIcon.setImageResource(R.drawable.icon_17);
        selfieIcon.setImageResource(R.drawable.icon_18);

        moreAppsTitle = findViewById(R.id.txt_more_apps);
        collageTitle = findViewById(R.id.txt_collage);
        shareTitle = findViewById(R.id.txt_share);
        rateTitle = findViewById(R.id.txt_rate);

        textCollageTitle = findViewById(R.id.txt1);
        threeDTitle = findViewById(R.id.txt2);
        birthdayTitle = findViewById(R.id.txt3);
        creativeTitle = findViewById(R.id.txt4);
        hdFrameTitle = findViewById(R.id.txt5);
        selfieTitle = findViewById(R.id.txt6);

        TextView adTitle = findViewById(R.id.txt12);
        // The label of this slot is emptied so nothing is shown beside its icon.
        adTitle.setText("");
        textCollageTitle.setText("Text Photo Collage Maker");
        threeDTitle.setText("3D Photo Collage");
        birthdayTitle.setText("Happy Birthday Collage");
        creativeTitle.setText("Creative Photo Collage");
        hdFrameTitle.setText("HD Photo Frame & Collage");
        selfieTitle.setText("Best Selfie Photo Collage");

        // onClick tells the rows apart only by id, so these registrations must stay in step with
        // the id groups tested there.
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        collageLayout.setOnClickListener(this);
        textCollageLayout.setOnClickListener(this);
        threeDLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        creativeLayout.setOnClickListener(this);
        hdFrameLayout.setOnClickListener(this);
        selfieLayout.setOnClickListener(this);

        textCollageIcon.setOnClickListener(this);
        collageIcon.setOnClickListener(this);
        moreAppsIcon.setOnClickListener(this);
        rateIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        threeDIcon.setOnClickListener(this);
        birthdayIcon.setOnClickListener(this);
        creativeIcon.setOnClickListener(this);
        hdFrameIcon.setOnClickListener(this);
        selfieIcon.setOnClickListener(this);

        moreAppsTitle.setOnClickListener(this);
        collageTitle.setOnClickListener(this);
        shareTitle.setOnClickListener(this);
        rateTitle.setOnClickListener(this);

        textCollageTitle.setOnClickListener(this);
        threeDTitle.setOnClickListener(this);
        birthdayTitle.setOnClickListener(this);
        creativeTitle.setOnClickListener(this);
        hdFrameTitle.setOnClickListener(this);
        selfieTitle.setOnClickListener(this);

        // The overlay and the collage entry are made visible once all their listeners are
        // attached.
        overlayView.setVisibility(View.VISIBLE);
        collageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * One playback tick, synchronized so the seek callbacks and other callers never advance
     * playPosition at the same time. When playPosition reaches the seek bar maximum it rewinds and
     * lets OverlayTask.reset stop the preview. Otherwise it shows frame playPosition only while
     * the shown position is below the number of frames rendered so far, so playback waits for
     * ImageCreatorService instead of running ahead. Any exception drops the tick and replaces the
     * Glide manager.
     */
    public final synchronized void updatePlayback()
    {
        try
        {
            /** Check if playback is complete */
            if (playPosition >= seekBar.getMax())
            {
                playPosition = 0;
                overlayTask.reset();
            }
            else
            {
                /** Hide the controls once playback has started.*/
                if (playPosition > 0 && controlsView.getVisibility() == View.VISIBLE)
                {
                    controlsView.setVisibility(View.GONE);
                    // The song starts together with the first frame after the controls hide;
                    // mediaPlayer stays null when no song is set.
                    if (mediaPlayer != null && !mediaPlayer.isPlaying())
                    {
                        mediaPlayer.start();
                    }
                }
                // Secondary progress equals the count of rendered frames, so the drawn buffer bar
                // shows how far rendering has got.
                seekBar.setSecondaryProgress(app.frames.size());

                // Because frames.size() is the secondary progress, this check is false while
                // app.frames is empty, which keeps the modulo below from dividing by zero.
                if (seekBar.getProgress() < seekBar.getSecondaryProgress())
                {
                    // Wraps the index into the rendered frames, for example position 12 with 10
                    // frames shows frame 2.
                    playPosition %= app.frames.size();
                    // A signature built from the current time and no disk cache make Glide decode
                    // the file again instead of returning a bitmap it cached earlier for the same
                    // path.
                    RequestBuilder<Bitmap> builder = requestManager.asBitmap().load(app.frames.get(playPosition)).signature(new ObjectKey(System.currentTimeMillis())).diskCacheStrategy(DiskCacheStrategy.NONE);
                    builder.into(new BitmapTarget(this));
                    playPosition++;

                    if (!seeking)
                    {
                        // While the user drags, the thumb is left under the finger;
                        // onProgressChanged then keeps playPosition at the dragged value.
                        seekBar.setProgress(playPosition);
                    }

                    // Elapsed time: for example step 75 at 2 seconds per image gives 75 / 30 * 2 =
                    // 5 seconds, shown as 00:05.
                    int timeInSeconds = (int) ((playPosition / 30f) * secondsPerFrame);
                    int minutes = timeInSeconds / 60;
                    int seconds = timeInSeconds % 60;
                    currentTimeView.setText(String.format("%02d:%02d", minutes, seconds));

                    // Total length counts gaps between images, not images: 5 images at 2 seconds
                    // give 8 seconds, shown as 00:08.
                    int totalSeconds = (int) (secondsPerFrame * (items.size() - 1));
                    minutes = totalSeconds / 60;
                    seconds = totalSeconds % 60;
                    totalTimeView.setText(String.format("%02d:%02d", minutes, seconds));
                }
            }
        }
        catch (Exception ex)
        {
            this.requestManager = Glide.with(this);
        }
    }

    /**
     * Requests an anchored adaptive banner as wide as the screen in density-independent pixels.
     * For example 1080 pixels at density 3 gives a 360 dp ad width. onCreate calls it only after
     * adView has been added to its container.
     */
    public final void loadBanner()
    {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        d.getMetrics(outMetrics);
        float widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPx / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Creates a looping player for app.selectedSong and does nothing when no song is set. mediaPlayer may
     * therefore stay null, and every use checks for that. Looping lets onProgressChanged wrap the
     * seek position by the track's duration.
     */
    public final void prepareMusic()
    {
        /** Check if audio file is available */
        Song song = app.selectedSong;
        if (song != null)
        {
            // The player of the song before is released, so only one plays.
            if (mediaPlayer != null) mediaPlayer.release();
            // The player is created straight from the song's path and loops, so seeking by a
            // position past the track end can wrap by its duration.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(song.path));
            mediaPlayer.setLooping(true);

            /** Prepare the audio player */
            try
            {
                mediaPlayer.prepare();
                return;
            }
            catch (IllegalStateException | IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the return from the song editor (101), the image picker (102) and the image editor
     * (103); each branch first clears app.fromPreview, which the matching button set before
     * leaving. resultCode is not checked, so a cancelled return follows the same path as a
     * completed one.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        app.fromPreview = false;

        switch (requestCode)
        {
            // A song was edited or picked: songChosen is recorded on the application, the preview
            // rewinds and the player is rebuilt for the new song.
            case 101:
                app.songChosen = true;
                playPosition = 0;
                prepareMusic();
                return;

            case 102:
            {
                // True when images were removed, since the copy taken before the picker opened is
                // longer than the new selection. Rendered frames can no longer match, so rendering
                // is stopped and the preview reset.
                boolean isSizeDifferent = selectedImages.size() > app.selectedImages.size();

                if (isSizeDifferent)
                {
                    // The static stop flag is raised before stopService, and the overlay reset
                    // stops the current preview.
                    MyApplication.stopRequested = true;

                    stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
                    overlayTask.reset();

                    // DispatchTask kind 7 runs one second later on the seek bar's thread, after
                    // the service has had time to stop.
                    seekBar.postDelayed(new DispatchTask(this, 7), 1000);

                    int videoDuration = (int) (secondsPerFrame * (items.size() - 1));
                    items = app.selectedImages;
                    // The range is 30 steps per image gap, for example 4 images give a maximum of
                    // 90.
                    seekBar.setMax(30 * (items.size() - 1));
                    int timeMinutes = videoDuration / 60;
                    int timeSeconds = videoDuration % 60;
                    totalTimeView.setText(String.format("%02d:%02d", timeMinutes, timeSeconds));
                    return;
                }

                // Frames are reusable when the old list is a prefix of the new one, path for path,
                // so images that were only appended still match. Indexing app.selectedImages stays in
                // range because the new list is at least as long here.
                boolean isReusable = true;
                for (int i = 0; i < selectedImages.size(); i++)
                {
                    if (!selectedImages.get(i).path.equals(app.selectedImages.get(i).path))
                    {
                        isReusable = false;
                        break;
                    }
                }

                if (isReusable)
                {
                    // Rendering restarts only after the previous run has finished; while it is
                    // still running it keeps producing frames for the unchanged prefix.
                    if (ImageCreatorService.isFinished)
                    {
                        MyApplication.stopRequested = false;
                        // Frames are cleared and the limit lifted before the service starts again,
                        // so secondary progress counts up from zero for the new run.
                        app.frames.clear();
                        app.frameLimit = Integer.MAX_VALUE;

                        Intent creationIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                        creationIntent.putExtra("selected_theme", app.getSelectedTheme());
                        startService(creationIntent);

                        // The preview rewinds only when rendering restarts; otherwise playback
                        // keeps its place.
                        playPosition = 0;
                        seekBar.setProgress(0);
                    }

                    int videoDuration = (int) (secondsPerFrame * (items.size() - 1));
                    items = app.selectedImages;

                    seekBar.setMax(30 * (items.size() - 1));
                    int timeMinutes = videoDuration / 60;
                    int timeSeconds = videoDuration % 60;
                    totalTimeView.setText(String.format("%02d:%02d", timeMinutes, timeSeconds));
                    return;
                }

                // Some image path changed, so the existing frames are stale; this handles it the
                // same way as the case where images were removed.
                MyApplication.stopRequested = true;

                stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
                overlayTask.reset();

                seekBar.postDelayed(new DispatchTask(this, 7), 1000);

                int videoDuration = (int) (secondsPerFrame * (items.size() - 1));
                items = app.selectedImages;
                seekBar.setMax(30 * (items.size() - 1));
                int timeMinutes = videoDuration / 60;
                int timeSeconds = videoDuration % 60;
                totalTimeView.setText(String.format("%02d:%02d", timeMinutes, timeSeconds));
                return;
            }

            case 103:
            {
                // Returning from the image editor always stops the current preview before deciding
                // whether frames must be rendered again.
                overlayTask.reset();
                // Rendering restarts when the last run has finished or when no ImageCreatorService
                // is running at all, so a run that was stopped also gets replaced.
                boolean needsRecreation = ImageCreatorService.isFinished || !MyApplication.isServiceRunning(this.app, ImageCreatorService.class);

                if (needsRecreation)
                {
                    MyApplication.stopRequested = false;
                    app.frames.clear();
                    app.frameLimit = Integer.MAX_VALUE;

                    Intent creationIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                    creationIntent.putExtra("selected_theme", app.getSelectedTheme());
                    startService(creationIntent);
                }

                // Playback rewinds here in every case, unlike in the picker branch.
                playPosition = 0;
                seekBar.setProgress(0);

                items = app.selectedImages;
                int videoDuration = (int) (secondsPerFrame * (items.size() - 1));
                // For example 6 images give a maximum of 150 steps and, at 2 seconds, a total of
                // 10 seconds.
                seekBar.setMax(30 * (app.selectedImages.size() - 1));
                int timeMinutes = videoDuration / 60;
                int timeSeconds = videoDuration % 60;
                totalTimeView.setText(String.format("%02d:%02d", timeMinutes, timeSeconds));
                return;
            }
        }
    }

    /**
     * Handles every registered button by view id. The if/else chain for store, share and promotion
     * buttons runs first. After it, the overlay toggle and the switch for the editor controls test
     * the same id again, so a click goes through both parts.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.layout_rate || view.getId() == R.id.img_rate || view.getId() == R.id.txt_rate)
        {
            this.adManager.showAd();
            try
            {
                // Opens the app's store page; any exception, such as no activity handling the
                // market scheme, is ignored and only the ad was shown.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                startActivity(new Intent("android.intent.action.VIEW", uri));
            }
            catch (Exception e) {}
        }
        else if (view.getId() == R.id.layout_more_apps || view.getId() == R.id.img_more_apps || view.getId() == R.id.txt_more_apps)
        {
            this.adManager.showAd();
            try
            {
                Uri uri = Uri.parse("market://search?q=pub:" + "Example+Studio");
                startActivity(new Intent("android.intent.action.VIEW", uri));
            }
            catch (Exception e) {}
        }
        else if (view.getId() == R.id.layout_share || view.getId() == R.id.img_share || view.getId() == R.id.txt_share)
        {
            this.adManager.showAd();
            try
            {
                Intent intent = new Intent("android.intent.action.SEND");
                // NEW_TASK is set on the share intent, and a failure to start the chooser target
                // shows a toast instead of throwing.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                StringBuilder shareText = new StringBuilder();
                shareText.append(getResources().getString(R.string.app_name));
                shareText.append(":-\nCreate your cool photo collage with this awesome app. Please download via below link. \n");
                shareText.append("https://play.google.com/store/apps/details?id=");
                shareText.append(getPackageName());
                intent.putExtra("android.intent.extra.TEXT", shareText.toString());
                startActivity(intent);
            }
            catch (Exception e)
            {
                Toast.makeText(getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
            }
        }
        else if (view.getId() == R.id.li_1 || view.getId() == R.id.imgbtnone || view.getId() == R.id.txt1)
        {
            showAppPromo(R.drawable.banner_13, R.drawable.icon_13, "Text Photo Collage Maker", "Celebrate your special moments with Text Photo Collage Maker App. This Text Photo Collage Maker App Include everything you want.", "collage.text.photo.collage.maker.editing.photocollage.text.photo.editor");
        }
        else if (view.getId() != R.id.li_2 && view.getId() != R.id.imgbtntwo && view.getId() != R.id.txt2)
        {
            if (view.getId() != R.id.li_3 && view.getId() != R.id.imgbtnthree && view.getId() != R.id.txt3)
            {
                if (view.getId() != R.id.li_4 && view.getId() != R.id.imgbtnfour && view.getId() != R.id.txt4)
                {
                    if (view.getId() != R.id.li_5 && view.getId() != R.id.imgbtnfive && view.getId() != R.id.txt5)
                    {
                        if (view.getId() == R.id.li_6 || view.getId() == R.id.imgbtnsix || view.getId() == R.id.txt6)
                        {
                            showAppPromo(R.drawable.banner_18, R.drawable.icon_18, "Best Selfie Photo Collage", "If you are a fan of selfies and you enjoy creating super fun pictures of yourself.", "selfie.collage.maker.camera.pip.blur.photo.scrapbook.freeapps");
                        }
                        else if (view.getId() == R.id.backcollage || view.getId() == R.id.icon_collage || view.getId() == R.id.txt_collage)
                        {
                            // The collage screen is opened only with a network connection; without
                            // one a toast is shown and no ad is requested.
                            if (BaseApplication.isNetworkConnected(getApplicationContext()))
                            {
                                adManager.showAd();
                                Intent intent = new Intent(this, CollageActivity.class);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else
                    {
                        showAppPromo(R.drawable.banner_17, R.drawable.icon_17, "HD Photo Frame & Collage", "Take the best Photo Frames app for free and decorate your images with the most beautiful special effects and glossy stars.", "photo.frame.photo.collage.maker.pip.editor.photo.frame.free.download.hd");
                    }
                }
                else
                {
                    showAppPromo(R.drawable.banner_16, R.drawable.icon_16, "Creative Photo Collage", "We bring you the trendy collage maker with the easiest editable options to make a whole big bunch of good memories.", "stylish.collage.maker.pic.grid.mixer.shapecollage.photocollage.editor.piccollage.pip.camera.blur");
                }
            }
            else
            {
                showAppPromo(R.drawable.banner_15, R.drawable.icon_15, "Happy Birthday Collage", "Capture your special birthday moments with HAPPY BIRTHDAY PHOTO COLLAGE. You can combine ordinary photos into worth-share photo collages with perfect design layout for Social media.", "com.birthday.photo.collage.frame.status.cake.card.maker.editor.wishes.app");
            }
        }
        else
        {
            showAppPromo(R.drawable.banner_14, R.drawable.icon_14, "3D Photo Collage", "3D Photo Collage Maker is an application helps you edit and collage picture with over 100+ 3d layout very beautiful and romantic then share it at a time!", "photo3d.frame.editor.collage.maker.mixer.photocollageapp.photoframe.photoeditor");
        }

        int id = view.getId();
        // The overlay button toggles on overlayTask.paused: when paused it hides the overlay,
        // otherwise it shows it.
        if (id == R.id.overlay)
        {
            if (overlayTask.paused)
            {
                overlayTask.hideOverlay();
            }
            else
            {
                overlayTask.showOverlay();
            }
        }
        switch (id)
        {
            // Opens the image picker. Items are copied into selectedImages first, so on return
            // with code 102 the old list can be compared path by path with app.selectedImages.
            case R.id.choose_date_btn:
                controlsView.setVisibility(View.GONE);
                // The stop flag is raised while the user picks images, and fromPreview tells the
                // other screens they were opened from here.
                MyApplication.stopRequested = true;
                app.fromPreview = true;
                selectedImages.clear();
                selectedImages.addAll(items);

                Intent intent = new Intent(this, ImageSelectionActivity.class);
                // BROUGHT_TO_FRONT lets an existing picker instance come forward instead of a new
                // one being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("extra_from_preview", true);
                startActivityForResult(intent, 102);
                break;

            case R.id.layout:
                onBackPressed();
                break;

            // Already handled by the toggle above; listed so it does not fall into another case.
            case R.id.overlay:
                break;

            case R.id.store_btn:
                controlsView.setVisibility(View.GONE);
                // The song editor returns with code 101, which rebuilds the player in
                // onActivityResult.
                startActivityForResult(new Intent(this, SongEditActivity.class), 101);
                break;

            case R.id.txt:
                // Expands the options bottom sheet that onCreate leaves hidden.
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;

            case R.id.widget_frame:
                controlsView.setVisibility(View.GONE);
                app.fromPreview = true;
                // The overlay is shown before the image editor opens, and that screen returns with
                // code 103.
                overlayTask.showOverlay();

                Intent activityIntent = new Intent(this, ImageEditActivity.class)
                        .putExtra("extra_from_preview", true);
                startActivityForResult(activityIntent, 103);
                break;
        }

    }

    /**
     * Starts frame generation before super.onCreate and the layout, so frames accumulate while the
     * screen is built. Frames are cleared first so secondary progress starts from zero. Requires
     * app.selectedImages to hold at least one image: the thumbnail loads app.selectedImages.get(0), which throws
     * on an empty list.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The application instance is taken before super.onCreate because the service start below
        // needs app.getSelectedTheme().
        this.app = MyApplication.instance;
        this.app.frames.clear();
        MyApplication.stopRequested = false;
        Intent intent = new Intent(this.getApplicationContext(), ImageCreatorService.class);
        intent.putExtra("selected_theme", this.app.getSelectedTheme());
        startService(intent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Keeps the screen on for as long as the preview is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout adContainer = findViewById(R.id.ad);
        adContainer.setVisibility(View.GONE);

        backgroundImage = findViewById(R.id.backgroungImg);

        /** Initialize banner ad */
        try
        {
            // Banner setup runs in its own try block, so a failure there leaves the rest of
            // onCreate running. The ad view must be in its container before loadBanner sizes and
            // loads it.
            MobileAds.initialize(this, new NoOpCallback(0));
            this.adContainer = findViewById(R.id.banner_frameLauoy);

            this.adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.content));

            this.adContainer.addView(this.adView);
            this.loadBanner();
        }
        catch (Exception e) {
        }

        /** Initialize UI components */
        controlsView = findViewById(R.id.video_controls);
        overlayView = findViewById(R.id.overlay_view);
        previewLayout = findViewById(R.id.preview_layout);
        editorLayout = findViewById(R.id.editor_layout);
        previewView = findViewById(R.id.frame_view);
        // loadingView is the same view as controlsView, so showing one shows the other.
        loadingView = controlsView;
        thumbnail = findViewById(R.id.event_name);
        seekBar = findViewById(R.id.time_line_recycler);
        totalTimeView = findViewById(R.id.total_time_view);
        currentTimeView = findViewById(R.id.current_time_view);

        bottomBar = findViewById(R.id.widget_sheet);
        infoView = findViewById(R.id.info_layout);
        closeButton = findViewById(R.id.close_btn);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingImage = findViewById(R.id.loading_image);

        toolbar = findViewById(R.id.time_view);
        timelineRecycler = findViewById(R.id.time_line_menu);
        themeRecycler = findViewById(R.id.theme_recycler);
        filterRecycler = findViewById(R.id.effects_recycler);
        speedRecycler = findViewById(R.id.date_panel);

        /** Configure the toolbar */
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.event_date);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FontUtils.applyFont(this, toolbarTitle);

        // Seconds per image gap come from the application, so timings match what
        // ImageCreatorService renders.
        secondsPerFrame = app.frameDuration;
        /** Inflater for creating views */
        inflater = LayoutInflater.from(this);
        /** Glide request manager for handling image loading */
        requestManager = Glide.with(this);

        app = MyApplication.instance;
        items = app.selectedImages;
        // The range is 30 steps per image gap, for example 6 images give 150 steps and, at 2
        // seconds, a total of 10 seconds, shown as 00:10.
        seekBar.setMax((items.size() - 1) * 30);
        int totalTime = (int) (secondsPerFrame * (items.size() - 1));
        totalTimeView.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));

        // The theme list shows every value of the Theme enum in one horizontal row.
        themeAdapter = new GalleryAdapter(2);
        themeAdapter.app = MyApplication.instance;
        themeAdapter.imageLoader = this;
        themeAdapter.data = new ArrayList<>(Arrays.asList(Theme.values()));
        themeAdapter.inflater = LayoutInflater.from(this);
        LinearLayoutManager timelineLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        themeRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        themeRecycler.setItemAnimator(new DefaultItemAnimator());
        themeRecycler.setAdapter(themeAdapter);
        timelineAdapter = new GalleryAdapter(this);

        timelineRecycler.setLayoutManager(timelineLayoutManager);
        timelineRecycler.setItemAnimator(new DefaultItemAnimator());
        timelineRecycler.setAdapter(timelineAdapter);
        // Gives the timeline list its drag and swipe handling through itemTouchCallback.
        new ItemTouchHelper(itemTouchCallback).attachToRecyclerView(timelineRecycler);

        speedRecycler.setHasFixedSize(true);
        speedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        speedRecycler.setAdapter(new SpeedAdapter(this));

        filterAdapter = new FilterAdapter();
        // Default frame table; it is always replaced by one of the tables below through
        // launchCount.
        filterAdapter.filterResIds = new int[]{
                -1,
                R.drawable.iv_0,
                R.drawable.iv_1,
                R.drawable.iv_2,
                R.drawable.iv_3,
                R.drawable.iv_4,
                R.drawable.iv_5,
                R.drawable.iv_6,
                R.drawable.iv_7,
                R.drawable.iv_8,
                R.drawable.iv_9,
                R.drawable.iv_10,
                R.drawable.iv_11,
                R.drawable.iv_12,
                R.drawable.iv_13
        };

        /** Define filter resource IDs*/

        final int[] f1 = new int[]{
                -1,
                R.drawable.iv_0,
                R.drawable.iv_1,
                R.drawable.iv_2,
                R.drawable.iv_3,
                R.drawable.iv_4,
                R.drawable.iv_5,
                R.drawable.iv_6,
                R.drawable.iv_7,
                R.drawable.iv_8,
                R.drawable.iv_9,
                R.drawable.iv_10,
                R.drawable.iv_11,
                R.drawable.iv_12,
                R.drawable.iv_13
        };
        final int[] f2 = new int[]{
                -1,
                R.drawable.fd_0,
                R.drawable.fd_1,
                R.drawable.fd_2,
                R.drawable.fd_3,
                R.drawable.fd_4,
                R.drawable.fd_5,
                R.drawable.fd_6,
                R.drawable.fd_7,
                R.drawable.fd_8,
                R.drawable.fd_9
        };
        final int[] f3 = new int[]{
                -1,
                R.drawable.fd_0,
                R.drawable.fd_1,
                R.drawable.fd_2,
                R.drawable.fd_3,
                R.drawable.fd_4,
                R.drawable.fd_5,
                R.drawable.fd_6,
                R.drawable.fd_7,
                R.drawable.fd_8,
                R.drawable.fd_9
        };
        final int[] f4 = new int[]{
                -1,
                R.drawable.fe_0,
                R.drawable.fe_1,
                R.drawable.fe_2,
                R.drawable.fe_3,
                R.drawable.fe_4,
                R.drawable.fe_5,
                R.drawable.fe_6,
                R.drawable.fe_7,
                R.drawable.fe_8,
                R.drawable.fe_9
        };

        final int[] f5 = new int[]{-1,
                R.drawable.ff_0,
                R.drawable.ff_1,
                R.drawable.ff_2,
                R.drawable.ff_3,
                R.drawable.ff_4,
                R.drawable.ff_5,
                R.drawable.ff_6,
                R.drawable.ff_7,
                R.drawable.ff_8,
                R.drawable.ff_9
        };
        final int[] f6 = new int[]{-1,
                R.drawable.fg_0,
                R.drawable.fg_1,
                R.drawable.fg_2,
                R.drawable.fg_3,
                R.drawable.fg_4,
                R.drawable.fg_5,
                R.drawable.fg_6,
                R.drawable.fg_7,
                R.drawable.fg_8,
                R.drawable.fg_9
        };

        final int[] f7 = new int[]{-1,
                R.drawable.fh_0,
                R.drawable.fh_1,
                R.drawable.fh_2,
                R.drawable.fh_3,
                R.drawable.fh_4,
                R.drawable.fh_5,
                R.drawable.fh_6,
                R.drawable.fh_7,
                R.drawable.fh_8,
                R.drawable.fh_9
        };
        final int[] f8 = new int[]{-1,
                R.drawable.fc_1,
                R.drawable.fc_2,
                R.drawable.fc_3,
                R.drawable.fc_4,
                R.drawable.fc_5,
                R.drawable.fc_6,
                R.drawable.fc_7,
                R.drawable.fc_8,
                R.drawable.fc_9,
                R.drawable.fc_10,
                R.drawable.fc_11,
                R.drawable.fc_12
        };

        // Position 0 is the -1 entry, so no frame is selected at first.
        filterAdapter.selectedPosition = 0;
        filterAdapter.activity = PreviewActivity.this;

        // launchCount picks the frame table: 2 to 8 each choose a set, while 1 and any other value
        // fall back to the fc set.
        int s = BaseApplication.launchCount;

        if (s == 1)
        {
            filterAdapter.filterResIds = f8;
        }
        else if (s == 2)
        {
            filterAdapter.filterResIds = f1;
        }
        else if (s == 3)
        {
            filterAdapter.filterResIds = f3;
        }
        else if (s == 4)
        {
            filterAdapter.filterResIds = f4;
        }
        else if (s == 5)
        {
            filterAdapter.filterResIds = f5;
        }
        else if (s == 6)
        {
            filterAdapter.filterResIds = f7;
        }
        else if (s == 7)
        {
            filterAdapter.filterResIds = f2;
        }
        else if (s == 8)
        {
            filterAdapter.filterResIds = f6;
        }
        else
        {
            filterAdapter.filterResIds = f8;
        }

        filterAdapter.app = MyApplication.instance;
        filterAdapter.inflater = LayoutInflater.from(this);

        Glide.with(this);

        GridLayoutManager filterLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        filterRecycler.setLayoutManager(filterLayoutManager);
        filterRecycler.setItemAnimator(new DefaultItemAnimator());
        filterRecycler.setAdapter(filterAdapter);

        // The first selected image is shown as the thumbnail, which throws when the selection is
        // empty.
        requestManager.load(app.selectedImages.get(0).path).into(thumbnail);

        View bottomSheetView = findViewById(R.id.options_scrollview);
        ViewGroup.LayoutParams layoutParams = bottomSheetView.getLayoutParams();
        // The options scroll view must sit directly in a CoordinatorLayout with a
        // BottomSheetBehavior; otherwise onCreate fails here with the given message.
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams))
        {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }

        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior))
        {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        sheetBehavior = (BottomSheetBehavior) behavior;

        // ActivityHolder receives the sheet's state changes with this activity as its holder.
        sheetBehavior.setBottomSheetCallback(new ActivityHolder(PreviewActivity.this));

        // With a song already chosen the overlay is hidden; otherwise AudioExtractor kind 1 is
        // started for this activity.
        if (app.songChosen)
        {
            this.overlayTask.hideOverlay();
        }
        else
        {
            new AudioExtractor(this, 1).start();
        }

        // The overlay is hidden again in both cases, after either path above.
        this.overlayTask.hideOverlay();

        (findViewById(R.id.choose_date_btn)).setOnClickListener(this);
        (findViewById(R.id.overlay)).setOnClickListener(this);
        // Progress and touch callbacks of the seek bar all come to this activity.
        seekBar.setOnSeekBarChangeListener(this);
        (findViewById(R.id.store_btn)).setOnClickListener(this);
        (findViewById(R.id.txt)).setOnClickListener(this);
        (findViewById(R.id.layout)).setOnClickListener(this);
        (findViewById(R.id.widget_frame)).setOnClickListener(this);

        // The timeline adapter's data is a VideoCreator bound to this activity.
        timelineAdapter.data = new VideoCreator(this);

        try
        {
            // initViews runs last and inside a try block, so a view missing from the layout leaves
            // the preview usable.
            this.initViews();
        }
        catch (Exception e)
        { }
        try
        {
            if (this.sheetBehavior != null)
            {
                // The options sheet starts hidden and opens only from the txt button.
                this.sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
        catch (Exception e) { }
        // Back presses go to BackPressHandler kind 2 for this activity, tied to its lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 2));
    }

    @Override
    public final View onCreateView(View _view, String _tag, Context _context, AttributeSet _attrs)
    {
        return super.onCreateView(_view, _tag, _context, _attrs);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // The up arrow only shows an ad before the default handling; accept_btn starts export.
        if (itemId != android.R.id.home)
        {
            if (itemId == R.id.accept_btn)
            {
                // Export starts only once ImageCreatorService has finished rendering; before that
                // a toast explains the frames are not ready.
                if (ImageCreatorService.isFinished)
                {
                    final VideoCreator exportTask = new VideoCreator(PreviewActivity.this);
                    // The export task and this activity are stored in static ExportAdGate fields,
                    // so the callback run after the ad can reach them.
                    ExportAdGate.export = exportTask;
                    ExportAdGate.activity = PreviewActivity.this;

                    boolean hasInternet = false;
                    // From API 23 the active network must report a validated internet connection;
                    // older versions accept a network that is connected or connecting.
                    if (Build.VERSION.SDK_INT >= 23)
                    {
                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                        {
                            hasInternet = true;
                        }
                    }
                    else
                    {

                        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                        if (info != null && info.isConnectedOrConnecting())
                        {
                            hasInternet = true;
                        }
                    }

                    if (hasInternet)
                    {
                        // Online: a progress dialog that the user cannot cancel stays up while the
                        // ad loads. A single SplashLoader is created on first use and reused, and
                        // it runs StartupRunnable kind 3 afterwards.
                        ExportAdGate.dialog = ProgressDialog.show(PreviewActivity.this, "", "Showing Ads...", true);
                        ExportAdGate.dialog.setCancelable(false);
                        ExportAdGate.dialog.setCanceledOnTouchOutside(false);
                        Activity hostActivity = ExportAdGate.activity;
                        if (SplashLoader.instance == null)
                        {
                            SplashLoader.instance = new SplashLoader(hostActivity);
                        }
                        ExportAdGate.splashLoader = SplashLoader.instance;
                        ExportAdGate.splashLoader.show(new StartupRunnable(this, 3));
                    }
                    else
                    {
                        // Offline: export starts at once through prepareAudio, and the static
                        // reference is cleared because no ad callback will use it.
                        if (exportTask != null)
                        {
                            exportTask.prepareAudio();
                            ExportAdGate.export = null;
                        }
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.frames_not_ready), Toast.LENGTH_LONG).show();
                }
            }
            return super.onOptionsItemSelected(item);
        }
        adManager.showAd();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every progress change, including those set by updatePlayback, moves playPosition. Only
     * during a drag is the position clamped to the rendered frames, the frame redrawn and the
     * music moved. setProgress with a lower value calls this method again with the clamped
     * progress, so playPosition ends at that value.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        playPosition = progress;
        if (seeking)
        {
            seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
            updatePlayback();
            if (mediaPlayer != null)
            {
                try
                {
                    // Music offset in milliseconds, wrapped by the track length: step 90 at 2
                    // seconds gives 6000 ms, which becomes 2000 ms on a 4000 ms track.
                    mediaPlayer.seekTo((int) (playPosition / 30f * secondsPerFrame * 1000) % mediaPlayer.getDuration());
                }
                catch (IllegalStateException e) { e.printStackTrace(); }
            }
        }
    }

    @Override
    public final View onCreateView(String _tag, Context _context, AttributeSet _attrs)
    {
        return super.onCreateView(_tag, _context, _attrs);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        // album_header_container is removed from the inflated menu, and the menu is kept in the
        // menu field.
        menu.removeItem(R.id.album_header_container);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy()
    {
        try
        {
            if (this.adView != null)
            {
                // The banner is destroyed inside a try block so a failure there cannot skip
                // releasing the player.
                this.adView.destroy();
            }
        }
        catch (Exception e) { }
        // The player is released because it may be holding a song, and mediaPlayer stays null when
        // no song was set.
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // The overlay is shown whenever the activity pauses.
        this.overlayTask.showOverlay();
    }


    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { seeking = true; }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { seeking = false; }
}
