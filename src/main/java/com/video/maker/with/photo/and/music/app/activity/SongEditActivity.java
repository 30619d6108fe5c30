/*
 * Shows a song's waveform with two draggable markers, plays parts of it, and on save hands the
 * marked span to a background save thread; it also hosts a banner ad and a footer of promotional
 * tiles. The static loadSong reads the song's metadata, shows a loading dialog and starts the
 * loader threads, while onCreate only finds the views and wires the listeners. The waveform and
 * marker views report touches to the callbacks here, which change scrollPos, startPos and endPos.
 * updateDisplay then pushes those fields into the views, and waveformDraw calls it again on each
 * redraw, so playback, flings and eased scrolling advance one step per frame. Positions are pixels
 * at the waveform's current zoom level and are turned into seconds, milliseconds or frames through
 * waveformView; playAt, stopPlayback and updateDisplay synchronize on the activity.
 */
package com.video.maker.with.photo.and.music.app.activity;

import dialogs.DialogCancelListener;

import ui.dialog.ExitDialogListener;

import loader.LoaderThread;

import progress.SongLoadCallback;

import audio.SoundFile;

import model.Song;

import listeners.MarkerListener;

import listeners.WaveformListener;

import util.FontUtils;

import storage.StorageUtils;

import text.NameFormatter;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.AdView;


import metadata.AudioMetadataReader;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.ActivityTask;

import app.editor.AdManager;

import app.editor.AudioSaveThread;

import app.editor.BackgroundThread;

import app.editor.BaseApplication;

import app.editor.DialogButtonListener;

import app.editor.DismissDialogListener;

import app.editor.LoadDataTask;

import app.editor.NoOpCallback;

import app.editor.PlaybackClickListener;

import app.editor.SongCompletionListener;

import app.editor.SongListAdapter;

import app.editor.TextChangeWatcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.view.MarkerView;
import com.video.maker.with.photo.and.music.app.view.WaveformView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Listens to touches from the waveform view and from both marker views, and to clicks from every
 * footer view that initViews registers.
 */
public class SongEditActivity extends AppCompatActivity implements WaveformListener, MarkerListener, View.OnClickListener {
    public static final int INITIAL_SELECTION = 0;
    public FrameLayout adContainer;
    public AdView adView;
    public LinearLayout appsLayout;
    public LinearLayout creativeLayout;
    public ImageButton playButton;
    public LinearLayout selfieLayout;
    public ImageView rateIcon;
    public ImageView appsIcon;
    public LinearLayout hdFrameLayout;
    public LinearLayout moreAppsLayout;
    public LinearLayout shareLayout;
    public LinearLayout textCollageLayout;
    public LinearLayout rateLayout;
    public LinearLayout threeDLayout;
    public LinearLayout birthdayLayout;
    public ImageView selfieIcon;
    public ImageView creativeIcon;
    public ImageView textCollageIcon;
    public ImageView hdFrameIcon;
    public TextView threeDSubtitle;
    public ImageView threeDIcon;
    public ImageView shareIcon;
    public ImageView birthdayIcon;
    public TextView birthdaySubtitle;
    public ImageView moreAppsIcon;
    public TextView creativeSubtitle;
    public TextView creativeTitle;
    public TextView hdFrameSubtitle;
    public TextView selfieTitle;
    public View bottomBar;
    public RecyclerView recyclerView;
    /**
     * Set on the view with id cancel2 in onCreate, while the rewind and play listeners go on the
     * views rew and play.
     */
    public final PlaybackClickListener forwardClickListener = new PlaybackClickListener(this, 2);
    public WaveformView waveformView;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public TextView startTimeView;
    public TextView endTimeView;
    /**
     * A single watcher is attached to both the start-time and the end-time field.
     */
    public final TextChangeWatcher timeFieldWatcher = new TextChangeWatcher(this, 0);
    public TextView textCollageSubtitle;
    public TextView appsTitle;
    public TextView appsSubtitle;
    public TextView selfieSubtitle;
    public final PlaybackClickListener rewindClickListener = new PlaybackClickListener(this, 1);
    public final PlaybackClickListener playClickListener = new PlaybackClickListener(this, 0);
    public String songPath = "record";
    /**
     * The song as a File, used by playAt to open the player's data source.
     */
    public File songFile;
    /**
     * Fling speed set from the negated fling velocity; updateDisplay scrolls by a thirtieth of it
     * and lowers it by 80 on each step until it reaches zero.
     */
    public int scrollVelocity;
    /**
     * Selection start in waveform pixels; markerTouchMove keeps it no greater than endPos.
     */
    public int startPos;
    public int endPos;
    /**
     * Last pixel of the waveform at the current zoom level; it stays 0 until a sound file is
     * attached, which pins every clamped position to 0.
     */
    public int maxPos;
    public boolean isDragging;
    public float zoomScale;
    public int zoomLevel;
    public int overlap;
    /**
     * Waveform pixel shown at the left edge of the view; updateDisplay moves it toward
     * targetScrollPos or along a fling.
     */
    public int scrollPos;
    public int targetScrollPos;
    /**
     * Records whether the start marker is drawn, so updateDisplay changes its alpha only when the
     * marker crosses the left edge.
     */
    public boolean startMarkerVisible;
    public boolean endMarkerVisible;
    /**
     * Pixel offset between the start marker's left edge and the selection start, scaled by density
     * in onCreate.
     */
    public int startMarkerWidth;
    public int endMarkerWidth;
    public int markerTopMargin;
    public int markerBottomMargin;
    /**
     * Time of the last waveform touch-down, which waveformTouchEnd uses to tell a tap from a drag.
     */
    public long lastUpdate;
    public boolean isPlaying;
    /**
     * Milliseconds added to the player's position; it is non-zero only when the player was
     * prepared on a byte range of the file, whose position counts from the start of that range.
     */
    public int playOffset;
    public String songArtist;
    public SoundFile soundFile;
    /**
     * Measured width of the waveform view, refreshed on every draw and used to center positions in
     * the viewport.
     */
    public int viewportWidth;
    public boolean markerDragging;
    public boolean songLoaded;
    public int shownStartPos;
    public int shownEndPos;
    public float density;
    public Handler handler;
    /**
     * When true, playAt hands the player only the bytes of the played span; loadSong sets it to
     * false.
     */
    public boolean useSubsetPlayback;
    /**
     * Posted on the handler 100 ms after onCreate.
     */
    public final ActivityTask updateRunnable = new ActivityTask(this, 3);
    public boolean initialized = false;
    public long startTime;
    public Toolbar toolbar;
    public String fileExtension;
    public ProgressDialog progressDialog;
    /**
     * Millisecond position where updateDisplay stops playback; playStart is where it began.
     */
    public int playEnd;
    public int playStart;
    /**
     * Position when the touch began (scrollPos for the waveform, the marker's pixel for a marker);
     * each move adds the finger's travel to it.
     */
    public int touchOffset;
    public AdManager activityHelper;
    public SongListAdapter songAdapter;
    public MediaPlayer mediaPlayer;
    public Song selectedSong;
    public ArrayList items;

    /**
     * Takes the extension from the last '.' to the end of songPath ("/a/b.mp3" gives ".mp3"), so
     * the path must contain a dot. The title is set from the path first and then from the file's
     * metadata, and any exception from reading the metadata is ignored, leaving the title from the
     * path. It then shows a cancelable horizontal progress dialog and starts a LoaderThread and a
     * BackgroundThread, the latter given the SongLoadCallback.
     */
    public static void loadSong(SongEditActivity activity) {
        activity.songFile = new File(activity.songPath);
        activity.fileExtension = activity.songPath.substring(activity.songPath.lastIndexOf('.'), activity.songPath.length());
        AudioMetadataReader metadataReader = new AudioMetadataReader();
        metadataReader.genresUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
        metadataReader.artist = "";
        metadataReader.title = "";
        metadataReader.activity = activity;
        metadataReader.filename = activity.songPath;
        metadataReader.title = AudioMetadataReader.titleFromPath(activity.songPath);
        try {
            metadataReader.readMetadata();
        } catch (Exception e) {
        }
        String title = metadataReader.title;
        activity.songArtist = metadataReader.artist;
        // A title "Song" with the artist "Band" becomes "Song - Band"; an empty or null artist
        // leaves the title alone.
        if (activity.songArtist != null && activity.songArtist.length() > 0) {
            title = title + " - " + activity.songArtist;
        }
        activity.setTitle(title);
        activity.startTime = System.currentTimeMillis();
        activity.songLoaded = true;
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setTitle(R.string.progress_dialog_loading);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setOnCancelListener(new DialogCancelListener(activity, 1));
        activity.progressDialog.show();
        SongLoadCallback listener = new SongLoadCallback(activity, 23);
        // Cleared before the threads start, so playAt plays the whole file and seeks inside it
        // unless this flag is set later.
        activity.useSubsetPlayback = false;
        new LoaderThread(activity, 1).start();
        new BackgroundThread(activity, 0, listener).start();
    }

    /**
     * Sizes come from BaseApplication.screenWidth, which initViews sets to the screen width in
     * pixels, so initViews must run first. The image height is 55% of that width: 1080 gives 594.
     */
    public final void showShareDialog(final int image, int color, String title, String msg, final String packageName) {
        // The ad is requested before the dialog is built, so it appears on top of or before the
        // dialog.
        activityHelper.showAd();
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        dialog.setCancelable(true);
        dialog.show();

        RelativeLayout rlMain = dialog.findViewById(R.id.mainLayout);
        LinearLayout cross = dialog.findViewById(R.id.close);
        LinearLayout cancel = dialog.findViewById(R.id.cancel);
        Button share = dialog.findViewById(R.id.install);

        // The main panel is as tall as the screen is wide, e.g. 1080 px high on a 1080 px wide
        // screen.
        rlMain.getLayoutParams().height = BaseApplication.screenWidth;

        ImageView imageView = dialog.findViewById(R.id.img);
        ImageView colourImageView = dialog.findViewById(R.id.img_colour);
        TextView textView = dialog.findViewById(R.id.tvdialogHead);
        TextView textViewMsg = dialog.findViewById(R.id.dialogmessage);

        imageView.setImageResource(image);
        colourImageView.setImageResource(color);
        textView.setText(title);
        textViewMsg.setText(msg);

        int imageHeight = BaseApplication.screenWidth * 55 / 100;
        imageView.getLayoutParams().height = imageHeight;

        // Both the cancel and the close views only dismiss the dialog; the install button gets the
        // package name.
        cancel.setOnClickListener(new DismissDialogListener(dialog, 11));
        cross.setOnClickListener(new DismissDialogListener(dialog, 12));
        share.setOnClickListener(new DialogButtonListener(this, dialog, packageName, 5));
    }

    /**
     * Stores the screen width for showShareDialog and creates the AdManager that onClick and the
     * home menu item call, so both depend on this running. onCreate calls it last inside a try
     * that ignores exceptions, so a failure part way leaves the later fields null. Each
     * promotional tile registers its layout, icon and text views, so a tap on any part of a tile
     * reaches onClick.
     */
    public final void initViews() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        BaseApplication.screenWidth = size.x;
        activityHelper = new AdManager(this);

        activityHelper.loadAd();

        rateLayout = findViewById(R.id.rateLayout);
        shareLayout = findViewById(R.id.shareLayout);
        moreAppsLayout = findViewById(R.id.moreAppsLayout);
        appsLayout = findViewById(R.id.appsLayout);
        bottomBar = findViewById(R.id.footerLayout);

        textCollageLayout = findViewById(R.id.textCollageLayout);
        threeDLayout = findViewById(R.id.threeDLayout);
        birthdayLayout = findViewById(R.id.birthdayLayout);
        creativeLayout = findViewById(R.id.creativeLayout);
        hdFrameLayout = findViewById(R.id.hdFrameLayout);
        selfieLayout = findViewById(R.id.selfieLayout);

        rateIcon = findViewById(R.id.rateIcon);
        moreAppsIcon = findViewById(R.id.moreAppsIcon);
        appsIcon = findViewById(R.id.ivIcon);
        shareIcon = findViewById(R.id.shareIcon);
        textCollageIcon = findViewById(R.id.iconWatermark);
        threeDIcon = findViewById(R.id.iconMaker);
        birthdayIcon = findViewById(R.id.iconBirth);
        creativeIcon = findViewById(R.id.iconCrea);
        hdFrameIcon = findViewById(R.id.iconFra);
        selfieIcon = findViewById(R.id.iconSelf);

        textCollageIcon.setImageResource(R.drawable.icon_watermark);
        threeDIcon.setImageResource(R.drawable.icon_3dmaker);
        birthdayIcon.setImageResource(R.drawable.icon_birthdaay);
        creativeIcon.setImageResource(R.drawable.icon_creative);
        hdFrameIcon.setImageResource(R.drawable.icon_freview);
        selfieIcon.setImageResource(R.drawable.icon_selfie);

        appsTitle = findViewById(R.id.tvAppsTitle);
        appsSubtitle = findViewById(R.id.tvSubTitle);
        creativeTitle = findViewById(R.id.tvPicGridTitle);
        selfieTitle = findViewById(R.id.tvCollageTitle4);

        textCollageSubtitle = findViewById(R.id.tvApkName);
        threeDSubtitle = findViewById(R.id.tvApkName3);
        birthdaySubtitle = findViewById(R.id.tvApkName4);
        creativeSubtitle = findViewById(R.id.tvApkName5);
        hdFrameSubtitle = findViewById(R.id.tvApkName6);
        selfieSubtitle = findViewById(R.id.tvApkName7);

        ((TextView) findViewById(R.id.tvHeaderTitle)).setText("");

        textCollageSubtitle.setText("Text Photo Collage Maker");
        threeDSubtitle.setText("3D Photo Collage");
        birthdaySubtitle.setText("Happy Birthday Collage");
        creativeSubtitle.setText("Creative Photo Collage");
        hdFrameSubtitle.setText("HD Photo Frame & Collage");
        selfieSubtitle.setText("Best Selfie Photo Collage");

        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        appsLayout.setOnClickListener(this);

        textCollageLayout.setOnClickListener(this);
        threeDLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        creativeLayout.setOnClickListener(this);
        hdFrameLayout.setOnClickListener(this);
        selfieLayout.setOnClickListener(this);

        rateIcon.setOnClickListener(this);
        moreAppsIcon.setOnClickListener(this);
        appsIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        textCollageIcon.setOnClickListener(this);
        threeDIcon.setOnClickListener(this);
        birthdayIcon.setOnClickListener(this);
        creativeIcon.setOnClickListener(this);
        hdFrameIcon.setOnClickListener(this);
        selfieIcon.setOnClickListener(this);

        appsTitle.setOnClickListener(this);
        appsSubtitle.setOnClickListener(this);
        creativeTitle.setOnClickListener(this);
        selfieTitle.setOnClickListener(this);

        textCollageSubtitle.setOnClickListener(this);
        threeDSubtitle.setOnClickListener(this);
        birthdaySubtitle.setOnClickListener(this);
        creativeSubtitle.setOnClickListener(this);
        hdFrameSubtitle.setOnClickListener(this);
        selfieSubtitle.setOnClickListener(this);

        bottomBar.setVisibility(View.VISIBLE);
        appsLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, with a matching content
     * description for accessibility.
     */
    public final void updatePlayButton() {
        if (isPlaying) {
            playButton.setImageResource(android.R.drawable.ic_media_pause);
            playButton.setContentDescription(getResources().getText(R.string.stop));
        } else {
            playButton.setImageResource(android.R.drawable.ic_media_play);
            playButton.setContentDescription(getResources().getText(R.string.play));
        }
    }

    /**
     * Formats a pixel position as seconds with two decimals, rounding the hundredths. For 7.25 s
     * the fraction is (int)(25 + .5) = 25, giving "7.25"; for 3.996 s the fraction rounds to 100,
     * so the whole part becomes 4 and the result is "4.00". It returns an empty string until the
     * waveform view is initialized.
     */
    public final String formatTime(int pixels) {
        if (waveformView != null && waveformView.initialized) {
            double time = waveformView.pixelsToSeconds(pixels);
            int whole = (int) time;
            int frac = (int) (100.0 * (time - whole) + .5);
            if (frac >= 100) {
                whole++;
                frac -= 100;
                if (frac < 10)
                    frac *= 10;
            }
            // A fraction under 10 needs a leading zero, so 5 hundredths prints as ".05" and not
            // ".5".
            if (frac < 10)
                return whole + ".0" + frac;
            else
                return whole + "." + frac;
        }
        return "";
    }

    /**
     * Pauses rather than stops, which leaves the player prepared, so playAt can seek and start
     * again without preparing anew.
     */
    public final synchronized void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
        // Passes -1 to the waveform in place of a playback position.
        waveformView.setPlayback(-1);
        isPlaying = false;
        updatePlayButton();
    }

    /**
     * The adaptive banner width is in dp, computed as widthPixels / density; a 1080 px screen at
     * density 3 gives 360. adView must already exist, as onCreate ensures.
     */
    public final void loadAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Scrolls so that the released marker sits in the middle of the viewport; setScrollTarget
     * clamps the target to the waveform's range.
     */
    public final void onMarkerFocusLost(MarkerView markerView) {
        markerDragging = false;
        if (markerView == startMarker) {
            setScrollTarget(startPos - viewportWidth / 2);
        } else {
            setScrollTarget(endPos - viewportWidth / 2);
        }
        // Posts ActivityTask 0 to run 100 ms later.
        handler.postDelayed(new ActivityTask(this, 0), 100);
    }

    /** Where the finger went down on the waveform or a marker, in that view's x. */
    public float touchStart;

    @Override
    public final void waveformTouchStart(float x) {
        // isDragging blocks easing and flinging in updateDisplay and scroll targets in
        // setScrollTarget while the finger is down.
        isDragging = true;
        touchStart = x;
        // Moves are measured from this scroll position, so the drag stays relative to where the
        // finger went down.
        touchOffset = scrollPos;
        scrollVelocity = 0;
        lastUpdate = System.currentTimeMillis();
    }

    @Override
    public final void waveformTouchMove(float x) {
        // Dragging left scrolls forward: from touchOffset 200 and touchStart 500, a finger at 450
        // gives 250, clamped to 0..maxPos.
        scrollPos = clampOffset((int) (touchOffset + (touchStart - x)));
        updateDisplay();
    }

    /** A touch shorter than 300 ms is a tap: it plays from there, or stops what is playing. */
    @Override
    public final void waveformTouchEnd() {
        // Setting targetScrollPos to scrollPos stops the easing in updateDisplay from pulling the
        // view back to an older target.
        isDragging = false;
        targetScrollPos = scrollPos;
        if (System.currentTimeMillis() - lastUpdate < 300) {
            // touchStart is in view x, so adding scrollPos turns it into a waveform pixel.
            playAt((int) (touchStart + scrollPos));
        }
    }

    @Override
    public final void waveformFling(float velocityX) {
        isDragging = false;
        targetScrollPos = scrollPos;
        // Swiping left gives a negative velocity, so the negation makes scrollVelocity positive
        // and scrolls forward; waveformDraw keeps the fling going frame by frame.
        scrollVelocity = (int) -velocityX;
        updateDisplay();
    }

    /** Each drawing of the waveform moves playback, a fling or an eased scroll one step on. */
    @Override
    public final void waveformDraw() {
        viewportWidth = waveformView.getMeasuredWidth();
        // updateDisplay invalidates the waveform, which draws again and calls back here, so the
        // loop runs until playback stops and scrolling settles.
        if (isPlaying || (!isDragging && (targetScrollPos != scrollPos || scrollVelocity != 0))) {
            updateDisplay();
        }
    }

    @Override
    public final void markerTouchStart(MarkerView marker, float x) {
        isDragging = true;
        touchStart = x;
        // A marker drag starts from the marker's own pixel, not from the scroll position.
        touchOffset = marker == startMarker ? startPos : endPos;
    }

    /** The start marker never passes the end marker, nor the end marker the start. */
    @Override
    public final void markerTouchMove(MarkerView marker, float x) {
        // The marker follows the finger: touchOffset plus the finger's travel since the touch
        // began, clamped to 0..maxPos.
        int pos = clampOffset((int) (touchOffset + (x - touchStart)));
        if (marker == startMarker) {
            startPos = Math.min(pos, endPos);
        } else {
            endPos = Math.max(pos, startPos);
        }
        updateDisplay();
    }

    @Override
    public final void markerTouchEnd(MarkerView marker) {
        // Releasing a marker recenters the view on it through onMarkerFocusLost.
        isDragging = false;
        onMarkerFocusLost(marker);
    }

    /**
     * Toggles playback: when already playing it only stops. It returns without playing while no
     * player exists or when given -1. The end depends on where play starts; with startPos 100 and
     * endPos 300, starting at 50 plays to 100, at 350 plays to maxPos, and at 200 plays to 300.
     */
    public final synchronized void playAt(int pixels) {
        if (isPlaying) {
            stopPlayback();
            return;
        }

        if (mediaPlayer == null) {
            return;
        }

        if (pixels == -1) {
            return;
        }

        try {
            playStart = waveformView.pixelsToMillisecs(pixels);
            if (pixels < startPos) {
                playEnd = waveformView.pixelsToMillisecs(startPos);
            } else if (pixels > endPos) {
                playEnd = waveformView.pixelsToMillisecs(maxPos);
            } else {
                playEnd = waveformView.pixelsToMillisecs(endPos);
            }
            playOffset = 0;

            // Milliseconds go back to seconds and then to frames, so the file's byte offsets for
            // the span can be looked up.
            int startFrame = waveformView.secondsToFrames(playStart * .001);
            int endFrame = waveformView.secondsToFrames(playEnd * .001);
            int startByte = soundFile.getFrameByteOffset(startFrame);
            int endByte = soundFile.getFrameByteOffset(endFrame);
            // A byte range is used only when enabled and when both offsets are non-negative; if
            // preparing it throws, the player reopens the whole file and playOffset returns to 0.
            if (useSubsetPlayback && startByte >= 0 && endByte >= 0) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    FileInputStream subsetInputStream = new FileInputStream(songFile.getAbsolutePath());
                    FileDescriptor descriptor = subsetInputStream.getFD();
                    mediaPlayer.setDataSource(descriptor, startByte, endByte - startByte);
                    mediaPlayer.prepare();
                    // The player on a byte range reports 0 at startByte, so playOffset equal to
                    // playStart lets updateDisplay recover the position within the whole song.
                    playOffset = playStart;
                } catch (Exception e) {
                    System.out.println("Exception trying to play file subset");
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(songFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    playOffset = 0;
                }
            }

            mediaPlayer.setOnCompletionListener(new SongCompletionListener(this));
            isPlaying = true;

            // Only the whole-file player needs a seek; a byte-range player already begins at
            // playStart.
            if (playOffset == 0) {
                mediaPlayer.seekTo(playStart);
            }
            mediaPlayer.start();
            updateDisplay();
            updatePlayButton();
        } catch (Exception e) {
            showFatalError(R.string.play_error, e);
        }
    }

    /**
     * Ignored while dragging, so the finger's position wins. The target is kept so that the
     * viewport's center does not pass maxPos and its left edge does not go below 0: with maxPos
     * 1000 and viewport 400, a request of 900 becomes 800. The check for 0 comes second, so a
     * waveform shorter than half the viewport ends at 0.
     */
    public final void setScrollTarget(int newPos) {
        if (!isDragging) {
            targetScrollPos = newPos;
            if (targetScrollPos + viewportWidth / 2 > maxPos)
                targetScrollPos = maxPos - viewportWidth / 2;
            if (targetScrollPos < 0)
                targetScrollPos = 0;
        }
    }

    /**
     * Sets RESULT_CANCELED before showing the dialog, so the caller sees a cancel however the
     * activity ends. The dialog cannot be canceled, which leaves its OK button as the only way
     * out.
     */
    public final void showFatalError(int error, Exception e) {
        CharSequence message = getResources().getText(error);
        CharSequence title = getResources().getText(R.string.alert_title_failure);
        setResult(Activity.RESULT_CANCELED, new Intent());
        new AlertDialog.Builder(this, R.style.DialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, new ExitDialogListener(this, 6))
                .setCancelable(false)
                .show();
    }

    /** The same error dialog for a message that is no resource, such as the file type. */
    public final void showFatalError(CharSequence message, Exception e) {
        setResult(Activity.RESULT_CANCELED, new Intent());
        new AlertDialog.Builder(this, R.style.DialogTheme)
                .setTitle(getResources().getText(R.string.alert_title_failure))
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, new ExitDialogListener(this, 6))
                .setCancelable(false)
                .show();
    }

    /**
     * Keeps a position within 0..maxPos; with maxPos 0 every value becomes 0.
     */
    public final int clampOffset(int offset) {
        if (offset < 0) {
            offset = 0;
        } else if (offset > maxPos) {
            offset = maxPos;
        }
        return offset;
    }

    public final synchronized void updateDisplay() {

        if (isPlaying) {
            // Adds playOffset so that a player on a byte range still reports positions within the
            // whole song.
            int now = mediaPlayer.getCurrentPosition() + playOffset;
            // milliseconds to waveform pixels at the current zoom level
            int pixels = (int) (now * 1.0 * waveformView.sampleRate * waveformView.zoomFactors[waveformView.zoomLevel]
                    / (waveformView.samplesPerFrame * 1000.0) + 0.5);
            waveformView.setPlayback(pixels);
            // Keeps the playback cursor centered by easing the scroll toward it on later steps.
            setScrollTarget(pixels - viewportWidth / 2);
            if (now >= playEnd) {
                stopPlayback();
            }
        }

        if (!isDragging) {
            // Each fling step moves velocity/30 pixels and slows by 80: from 1000 it moves 33,
            // then from 920 it moves 30, and so on, until the speed is within ±80 and drops to 0.
            // Reaching either end stops the fling at once.
            if (scrollVelocity != 0) {
                int offset = scrollVelocity / 30;
                if (scrollVelocity > 80) {
                    scrollVelocity -= 80;
                } else if (scrollVelocity < -80) {
                    scrollVelocity += 80;
                } else {
                    scrollVelocity = 0;
                }
                scrollPos += offset;
                if (scrollPos + viewportWidth / 2 > maxPos) {
                    scrollPos = maxPos - viewportWidth / 2;
                    scrollVelocity = 0;
                }
                if (scrollPos < 0) {
                    scrollPos = 0;
                    scrollVelocity = 0;
                }
                // Moving the target with the fling keeps the easing branch from pulling back once
                // the fling ends.
                targetScrollPos = scrollPos;
            } else {
                // Eases toward the target by a tenth of the distance, but at least 1 px: a
                // distance of 250 moves 25, then 225 moves 22, and the last 10 px go one pixel per
                // step.
                int dist = targetScrollPos - scrollPos;
                if (dist > 10) {
                    dist = dist / 10;
                } else if (dist > 0) {
                    dist = 1;
                } else if (dist < -10) {
                    dist = dist / 10;
                } else if (dist < 0) {
                    dist = -1;
                } else {
                    dist = 0;
                }
                scrollPos += dist;
            }
        }
        // The waveform reads its selection and offset from these fields when it redraws.
        waveformView.selectionStart = startPos;
        waveformView.selectionEnd = endPos;
        waveformView.offset = scrollPos;
        waveformView.invalidate();
        // Content descriptions pair each marker's label with its time as formatted by formatTime,
        // for accessibility.
        startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " " + formatTime(startPos));
        endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " " + formatTime(endPos));

        // The start marker's left edge sits startMarkerWidth pixels left of the selection start,
        // in view coordinates. Once the whole marker is off the left edge it is made transparent
        // and pinned at x 0. When it is back in view but flagged hidden, ActivityTask 1 is posted
        // to run at once.
        int startX = startPos - scrollPos - startMarkerWidth;
        if (startX + startMarker.getWidth() < 0) {
            if (startMarkerVisible) {
                startMarker.setAlpha(0);
                startMarkerVisible = false;
            }
            startX = 0;
        } else {
            if (!startMarkerVisible) {
                handler.postDelayed(new ActivityTask(this, 1), 0);
            }
        }

        // The end marker's right edge sits endMarkerWidth pixels right of the selection end; it is
        // hidden and shown in the same way, using ActivityTask 2.
        int endX = endPos - scrollPos - endMarker.getWidth() + endMarkerWidth;
        if (endX + endMarker.getWidth() < 0) {
            if (endMarkerVisible) {
                endMarker.setAlpha(0);
                endMarkerVisible = false;
            }
            endX = 0;
        } else {
            if (!endMarkerVisible) {
                handler.postDelayed(new ActivityTask(this, 2), 0);
            }
        }

        // The start marker is placed markerBottomMargin from the top; the end marker below it sits
        // at the waveform height minus its own height minus markerTopMargin, and both margins are
        // equal.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                startX, markerBottomMargin);
        startMarker.setLayoutParams(params);
        params = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                endX, waveformView.getMeasuredHeight() - endMarker.getHeight() - markerTopMargin);
        endMarker.setLayoutParams(params);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mediaPlayer = null;
        isPlaying = false;
        soundFile = null;
        markerDragging = false;
        handler = new Handler();
        setContentView(R.layout.base);

        // The ad setup sits in a try whose exceptions are ignored, so a failing ad does not stop
        // the editor from opening.
        try {
            MobileAds.initialize(this, new NoOpCallback(1));
            adContainer = findViewById(R.id.adContainer);
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.adview_id));
            adContainer.addView(adView);
            loadAd();
        } catch (Exception e) {
        }


        recyclerView = findViewById(R.id.itemRecyclerView);
        toolbar = findViewById(R.id.toolbar);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        // Marker offsets and margins scale with screen density: at density 2 they are 92 px, 96 px
        // and 20 px.
        startMarkerWidth = (int) (density * 46);
        endMarkerWidth = (int) (density * 48);
        markerTopMargin = markerBottomMargin = (int) (density * 10);

        startTimeView = findViewById(R.id.starttime);
        startTimeView.addTextChangedListener(timeFieldWatcher);
        endTimeView = findViewById(R.id.endtime);
        endTimeView.addTextChangedListener(timeFieldWatcher);

        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(playClickListener);
        ((ImageButton) findViewById(R.id.rew)).setOnClickListener(rewindClickListener);

        ((ImageButton) findViewById(R.id.cancel2)).setOnClickListener(forwardClickListener);


        updatePlayButton();

        waveformView = findViewById(R.id.waveform);
        waveformView.setListener(this);

        maxPos = 0;
        shownStartPos = -1;
        shownEndPos = -1;
        // Runs only when a sound file is already attached; maxPos then becomes the waveform's
        // length at its current zoom level.
        if (soundFile != null) {
            waveformView.setSoundFile(soundFile);
            waveformView.heightsCache = null;
            waveformView.density = density;
            waveformView.textPaint.setTextSize((int) (density * 12.0F));
            waveformView.invalidate();
            maxPos = waveformView.lengths[waveformView.zoomLevel];
        }

        startMarker = findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        endMarker = findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        // Places both markers once before any touch or load update arrives.
        updateDisplay();

        setSupportActionBar(toolbar);
        new LoadDataTask(this).execute();

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView actionBarTitle = toolbar.findViewById(R.id.tv_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FontUtils.applyFont(this, actionBarTitle);

        handler.postDelayed(updateRunnable, 100);
        try {
            initViews();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public final View onCreateView(View v, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(v, name, context, attributeSet);
    }

    /**
     * Home shows an ad and then falls through to the superclass. Save stops playback, clears any
     * earlier temp file in a hidden folder under the base directory and converts the selection
     * pixels to seconds and frames. It then shows a spinner that cannot be canceled and starts
     * AudioSaveThread with the path, frame range and duration. Both paths of the save branch then
     * store the selected song in the application and reset its ad flag.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activityHelper.showAd();
                break;
            case R.id.action_save:
                if (isPlaying) {
                    stopPlayback();
                }
                // The folder is created first so the temp file can be written there, and an old
                // file is deleted so the save starts fresh.
                new File(StorageUtils.getBaseDir(this), ".temp_audio").mkdirs();
                File outFile = new File(new File(StorageUtils.getBaseDir(this), ".temp_audio"), NameFormatter.format("temp", fileExtension));
                if (outFile.exists()) {
                    StorageUtils.deleteFile(outFile);
                }
                String outPath = outFile.getAbsolutePath();
                if (outPath == null) {
                    showFatalError(R.string.no_unique_filename, new Exception());
                } else {
                    double startTime = waveformView.pixelsToSeconds(startPos);
                    double endTime = waveformView.pixelsToSeconds(endPos);
                    int startFrame = waveformView.secondsToFrames(startTime);
                    int endFrame = waveformView.secondsToFrames(endTime);
                    // Duration in whole seconds, rounded: a selection from 12.3 s to 47.8 s gives
                    // 35.5 + 0.5, so 36.
                    int duration = (int) (endTime - startTime + 0.5);
                    progressDialog = new ProgressDialog(SongEditActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setTitle(R.string.progress_dialog_saving);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    final AudioSaveThread thread = new AudioSaveThread(SongEditActivity.this, outPath, startFrame, endFrame, duration);
                    thread.start();
                }
                MyApplication application = MyApplication.instance;
                application.adCallbackHandled = false;
                application.selectedSong = this.selectedSong;
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    @Override
    public final void onBackPressed() {
        // Backing out reports RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Each action matches three view ids, one for a tile's layout, one for its icon and one for
     * its text, so all three act alike. The rate, more-apps and share actions show an ad and open
     * an intent, ignoring failures except for share, which shows a toast. Each promotional tile
     * opens showShareDialog with its own image, icon, title, message and package name. The apps
     * tile opens CollageActivity only while a network is connected, and any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        // The view with id tvCollageTitle4 is grouped with the rate action here, although
        // initViews stores it as selfieTitle.
        if (view.getId() == R.id.rateLayout || view.getId() == R.id.rateIcon || view.getId() == R.id.tvCollageTitle4) {
            activityHelper.showAd();
            try {
                // Opens the store page for this app's own package through a market URI; if no
                // activity can handle it, the exception is ignored.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            String msg;
            if (view.getId() == R.id.moreAppsLayout || view.getId() == R.id.moreAppsIcon || view.getId() == R.id.tvAppsTitle) {
                activityHelper.showAd();
                try {
                    Uri uri = Uri.parse("market://search?q=pub:Example+Apps");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                if (view.getId() == R.id.shareLayout || view.getId() == R.id.shareIcon || view.getId() == R.id.tvPicGridTitle) {
                    activityHelper.showAd();
                    try {
                        // Shares plain text with the app name and a store link for this package; a
                        // failure shows a toast instead.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) +
                                ":-\nCreate your cool photo collage with this awesome app. Please download via below link. \nhttps://play.google.com/store/apps/details?id=" +
                                getPackageName());
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int image;
                    int color;
                    if (view.getId() == R.id.textCollageLayout || view.getId() == R.id.iconWatermark || view.getId() == R.id.tvApkName) {
                        image = R.drawable.img_text_collage;
                        color = R.drawable.icon_watermark;
                        String link = "collage.text.photo.collage.maker.editing.photocollage.text.photo.editor";
                        msg = "Celebrate your special moments with Text Photo Collage Maker App. This Text Photo Collage Maker App Include everything you want.";
                        this.showShareDialog(image, color, "Text Photo Collage Maker", msg, link);
                    } else {
                        if (view.getId() != R.id.threeDLayout && view.getId() != R.id.iconMaker && view.getId() != R.id.tvApkName3) {
                            if (view.getId() != R.id.birthdayLayout && view.getId() != R.id.iconBirth && view.getId() != R.id.tvApkName4) {
                                if (view.getId() != R.id.creativeLayout && view.getId() != R.id.iconCrea && view.getId() != R.id.tvApkName5) {
                                    if (view.getId() != R.id.hdFrameLayout && view.getId() != R.id.iconFra && view.getId() != R.id.tvApkName6) {
                                        if (view.getId() != R.id.selfieLayout && view.getId() != R.id.iconSelf && view.getId() != R.id.tvApkName7) {
                                            if (view.getId() == R.id.appsLayout || view.getId() == R.id.ivIcon || view.getId() == R.id.tvSubTitle) {
                                                // The collage screen opens only while a network is
                                                // connected; otherwise a toast asks the user to
                                                // check the connection.
                                                if (BaseApplication.isNetworkConnected(getApplicationContext())) {
                                                    activityHelper.showAd();
                                                    Intent intent = new Intent(this, CollageActivity.class);
                                                    this.startActivity(intent);
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            return;
                                        }
                                        image = R.drawable.img_selfie_collage;
                                        color = R.drawable.icon_selfie;
                                        String link = "selfie.collage.maker.camera.pip.blur.photo.scrapbook.freeapps";
                                        msg = "If you are a fan of selfies and you enjoy creating super fun pictures of yourself.";
                                        this.showShareDialog(image, color, "Best Selfie Photo Collage", msg, link);
                                    } else {
                                        image = R.drawable.img_hd_frame;
                                        color = R.drawable.icon_freview;
                                        String link = "photo.frame.photo.collage.maker.pip.editor.photo.frame.free.download.hd";
                                        msg = "Take the best Photo Frames app for free and decorate your images with the most beautiful special effects and glossy stars.";
                                        this.showShareDialog(image, color, "HD Photo Frame & Collage", msg, link);
                                    }
                                } else {
                                    image = R.drawable.img_creative_collage;
                                    color = R.drawable.icon_creative;
                                    String link = "stylish.collage.maker.pic.grid.mixer.shapecollage.photocollage.editor.piccollage.pip.camera.blur";
                                    msg = "We bring you the trendy collage maker with the easiest editable options to make a whole big bunch of good memories.";
                                    this.showShareDialog(image, color, "Creative Photo Collage", msg, link);
                                }
                            } else {
                                image = R.drawable.img_birth_collage;
                                color = R.drawable.icon_birthdaay;
                                String link = "com.birthday.photo.collage.frame.status.cake.card.maker.editor.wishes.app";
                                msg = "Capture your special birthday moments with HAPPY BIRTHDAY PHOTO COLLAGE. You can combine ordinary photos into worth-share photo collages with perfect design layout for Social media.";
                                this.showShareDialog(image, color, "Happy Birthday Collage", msg, link);
                            }
                        } else {
                            image = R.drawable.img_3d_collage;
                            color = R.drawable.icon_3dmaker;
                            String link = "photo3d.frame.editor.collage.maker.mixer.photocollageapp.photoframe.photoeditor";
                            msg = "3D Photo Collage Maker is an application helps you edit and collage picture with over 100+ 3d layout very beautiful and romantic then share it at a time!";
                            this.showShareDialog(image, color, "3D Photo Collage", msg, link);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the sound-edit menu but removes the play item, leaving playback to the
        // on-screen buttons and the space key.
        getMenuInflater().inflate(R.menu.menu_sound_edit, menu);
        menu.removeItem(R.id.action_play);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        // Stops playback if it is running, then releases and clears the player so that playAt
        // finds no player afterward.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the space key is handled: it toggles playback from the start marker, since playAt
        // stops instead of starting when already playing.
        if (keyCode != KeyEvent.KEYCODE_SPACE) {
            return super.onKeyDown(keyCode, event);
        }
        playAt(startPos);
        return true;
    }
}
