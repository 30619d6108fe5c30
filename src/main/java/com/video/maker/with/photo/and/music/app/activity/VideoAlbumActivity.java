/*
 * Lists the videos saved in the app's output folder and surrounds them with a panel of promotional
 * tiles. onCreate asks the media store for videos whose path contains the output folder path,
 * keeps only those whose file still exists, and hands that list to a one-column grid adapter. It
 * then calls initViews, which creates the ad manager and wires every promo tile's layout, icon and
 * label to onClick. onClick opens the store page, a store search or a share sheet, or shows a
 * dialog describing another app via showAppDialog. The collage tile opens CollageActivity only
 * when the network is up. Most of these actions first call adManager.showAd.
 */
package com.video.maker.with.photo.and.music.app.activity;

import androidx.appcompat.app.AppCompatActivity;
import app.core.ClickDispatcher;
import model.VideoItem;
import app.editor.AdManager;
import app.editor.BaseApplication;
import app.editor.BackPressHandler;
import app.editor.DialogButtonListener;
import app.editor.DismissDialogListener;
import decoration.GridSpacingDecoration;
import util.FontUtils;
import storage.StorageUtils;
import ui.gallery.SavedListAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import androidx.recyclerview.widget.GridLayoutManager;

import com.video.maker.with.photo.and.music.app.view.EmptyRecyclerView;

import java.io.File;
import java.util.ArrayList;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class VideoAlbumActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled once in onCreate, newest first, and only with rows whose file exists on disk; the
     * adapter is given this same list object, not a copy.
     */
    public ArrayList<VideoItem> videoList;
    public EmptyRecyclerView recyclerView;
    public Toolbar toolbar;
    public View promoSection;
    /**
     * Assigned and loaded in initViews; showAppDialog, onClick and onOptionsItemSelected call
     * showAd on it before acting.
     */
    public AdManager adManager;
    /**
     * Each promo tile is a trio of a layout, an icon and a label; onClick treats a tap on any of
     * the three ids as a tap on that tile.
     */
    public LinearLayout rateLayout;
    public LinearLayout shareLayout;
    public LinearLayout moreAppsLayout;
    public LinearLayout collageLayout;
    public LinearLayout textCollageLayout;
    public LinearLayout collage3dLayout;
    public LinearLayout birthdayCollageLayout;
    public LinearLayout creativeCollageLayout;
    public LinearLayout photoFrameLayout;
    public LinearLayout selfieCollageLayout;
    public ImageView rateImage;
    public ImageView shareImage;
    public ImageView moreAppsImage;
    public ImageView collageImage;
    public ImageView textCollageImage;
    public ImageView collage3dImage;
    public ImageView birthdayCollageImage;
    public ImageView creativeCollageImage;
    public ImageView photoFrameImage;
    public ImageView selfieCollageImage;
    public TextView rateText;
    public TextView shareText;
    public TextView moreAppsText;
    public TextView collageText;
    public TextView textCollageText;
    public TextView collage3dText;
    public TextView birthdayCollageText;
    public TextView creativeCollageText;
    public TextView photoFrameText;
    public TextView selfieCollageText;
    /**
     * True when the launching intent carries the EXTRA_FROM_VIDEO extra at all, whatever its
     * value.
     */
    public boolean fromVideo = false;
    /** The view that the back handler starts the home screen from. */
    public View launcher;

    /**
     * Shows an ad, then opens a fullscreen dialog with a transparent background that describes one
     * app. The root is sized to the screen width and the banner image to 55% of it, with the given
     * title and message filled in. Close and exit both dismiss the dialog, and the button gets
     * this activity, the dialog and packageName. Called from onClick for the promo tiles.
     */
    public final void showAppDialog(int imageResId, int iconResId, String title, String message, String packageName) {
        this.adManager.showAd();
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        dialog.setContentView(2131492938);
        dialog.setCancelable(true);
        dialog.show();
        RelativeLayout rootLayout = (RelativeLayout) dialog.findViewById(2131296655);
        LinearLayout exitLayout = (LinearLayout) dialog.findViewById(2131296632);
        LinearLayout closeLayout = (LinearLayout) dialog.findViewById(2131296626);
        Button button = (Button) dialog.findViewById(2131296405);
        // screenWidth is written by initViews, which also registers the listeners that lead here,
        // so it already holds the display width. On a 1080 px wide screen the root becomes 1080 px
        // tall.
        rootLayout.getLayoutParams().height = BaseApplication.screenWidth;
        ImageView imageView = (ImageView) dialog.findViewById(2131296588);
        ImageView imageView2 = (ImageView) dialog.findViewById(2131296555);
        TextView dialogTitle = (TextView) dialog.findViewById(2131296984);
        TextView messageText = (TextView) dialog.findViewById(2131296988);
        imageView.setImageResource(imageResId);
        imageView2.setImageResource(iconResId);
        dialogTitle.setText(title);
        messageText.setText(message);
        // Integer math: 1080 * 55 / 100 = 594 px; the multiply comes first so the result is not
        // truncated to zero.
        imageView.getLayoutParams().height = (BaseApplication.screenWidth * 55) / 100;
        closeLayout.setOnClickListener(new DismissDialogListener(dialog, 13));
        exitLayout.setOnClickListener(new DismissDialogListener(dialog, 14));
        button.setOnClickListener(new DialogButtonListener(this, dialog, packageName, 6));
    }

    /**
     * Records the display width, creates and loads the ad manager, looks up the views of each
     * promo tile, and sets each tile's icon and label. It then registers this activity as click
     * listener on every layout, icon and label and makes the promo section and collage tile
     * visible.
     */
    public final void initViews() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Stored in a static field so showAppDialog can size its views from the same width.
        BaseApplication.screenWidth = point.x;
        this.adManager = new AdManager(this);
        // Loaded up front so that later showAd calls have an ad ready.
        this.adManager.loadAd();
        this.rateLayout = (LinearLayout) findViewById(2131296624);
        this.shareLayout = (LinearLayout) findViewById(2131296625);
        this.moreAppsLayout = (LinearLayout) findViewById(2131296619);
        this.collageLayout = (LinearLayout) findViewById(2131296622);
        this.promoSection = findViewById(2131297008);
        this.textCollageLayout = (LinearLayout) findViewById(2131296612);
        this.collage3dLayout = (LinearLayout) findViewById(2131296613);
        this.birthdayCollageLayout = (LinearLayout) findViewById(2131296614);
        this.creativeCollageLayout = (LinearLayout) findViewById(2131296615);
        this.photoFrameLayout = (LinearLayout) findViewById(2131296616);
        this.selfieCollageLayout = (LinearLayout) findViewById(2131296617);
        this.rateImage = (ImageView) findViewById(2131296584);
        this.moreAppsImage = (ImageView) findViewById(2131296580);
        this.collageImage = (ImageView) findViewById(2131296583);
        this.shareImage = (ImageView) findViewById(2131296586);
        this.textCollageImage = (ImageView) findViewById(2131296566);
        this.collage3dImage = (ImageView) findViewById(2131296567);
        this.birthdayCollageImage = (ImageView) findViewById(2131296568);
        this.creativeCollageImage = (ImageView) findViewById(2131296569);
        this.photoFrameImage = (ImageView) findViewById(2131296570);
        this.selfieCollageImage = (ImageView) findViewById(2131296571);
        // The same drawable ids are passed as iconResId in onClick, so each dialog shows the icon
        // of the tile that was tapped.
        this.textCollageImage.setImageResource(2131165470);
        this.collage3dImage.setImageResource(2131165471);
        this.birthdayCollageImage.setImageResource(2131165472);
        this.creativeCollageImage.setImageResource(2131165473);
        this.photoFrameImage.setImageResource(2131165474);
        this.selfieCollageImage.setImageResource(2131165475);
        this.moreAppsText = (TextView) findViewById(2131296989);
        this.collageText = (TextView) findViewById(2131296990);
        this.shareText = (TextView) findViewById(2131296993);
        this.rateText = (TextView) findViewById(2131296991);
        this.textCollageText = (TextView) findViewById(2131296972);
        this.collage3dText = (TextView) findViewById(2131296973);
        this.birthdayCollageText = (TextView) findViewById(2131296974);
        this.creativeCollageText = (TextView) findViewById(2131296975);
        this.photoFrameText = (TextView) findViewById(2131296976);
        this.selfieCollageText = (TextView) findViewById(2131296977);
        ((TextView) findViewById(2131296996)).setText("");
        this.textCollageText.setText("Text Photo Collage Maker");
        this.collage3dText.setText("3D Photo Collage");
        this.birthdayCollageText.setText("Happy Birthday Collage");
        this.creativeCollageText.setText("Creative Photo Collage");
        this.photoFrameText.setText("HD Photo Frame & Collage");
        this.selfieCollageText.setText("Best Selfie Photo Collage");
        // All three views of every tile share this listener; onClick tells them apart only by view
        // id.
        this.shareLayout.setOnClickListener(this);
        this.rateLayout.setOnClickListener(this);
        this.moreAppsLayout.setOnClickListener(this);
        this.collageLayout.setOnClickListener(this);
        this.textCollageLayout.setOnClickListener(this);
        this.collage3dLayout.setOnClickListener(this);
        this.birthdayCollageLayout.setOnClickListener(this);
        this.creativeCollageLayout.setOnClickListener(this);
        this.photoFrameLayout.setOnClickListener(this);
        this.selfieCollageLayout.setOnClickListener(this);
        this.rateImage.setOnClickListener(this);
        this.moreAppsImage.setOnClickListener(this);
        this.collageImage.setOnClickListener(this);
        this.shareImage.setOnClickListener(this);
        this.textCollageImage.setOnClickListener(this);
        this.collage3dImage.setOnClickListener(this);
        this.birthdayCollageImage.setOnClickListener(this);
        this.creativeCollageImage.setOnClickListener(this);
        this.photoFrameImage.setOnClickListener(this);
        this.selfieCollageImage.setOnClickListener(this);
        this.moreAppsText.setOnClickListener(this);
        this.collageText.setOnClickListener(this);
        this.shareText.setOnClickListener(this);
        this.rateText.setOnClickListener(this);
        this.textCollageText.setOnClickListener(this);
        this.collage3dText.setOnClickListener(this);
        this.birthdayCollageText.setOnClickListener(this);
        this.creativeCollageText.setOnClickListener(this);
        this.photoFrameText.setOnClickListener(this);
        this.selfieCollageText.setOnClickListener(this);
        this.promoSection.setVisibility(View.VISIBLE);
        this.collageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Publishes the output folder to the media store, then builds the saved-video list, toolbar
     * and grid, runs initViews, and installs the back handler.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Ask the media scanner to pick up the output folder
        try {
            // This block runs before super.onCreate; any exception is printed and ignored so the
            // screen still opens if the folder cannot be created or announced.
            File folder = StorageUtils.outputDir;
            StorageUtils.createFolder(folder.getAbsolutePath());
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(folder.getAbsoluteFile())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        // hasExtra only checks whether the key is present, so a false or null value still sets
        // this to true.
        this.fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(2131492894);
        this.toolbar = (Toolbar) findViewById(2131296944);
        // The back handler starts the home screen from this view, so it must be set before that
        // handler can run.
        this.launcher = this.toolbar;
        this.recyclerView = (EmptyRecyclerView) findViewById(2131296827);
        // The folder is created again here, outside the try block, before its path is used in the
        // query.
        File folder = StorageUtils.outputDir;
        StorageUtils.createFolder(folder.getAbsolutePath());
        this.videoList = new ArrayList<VideoItem>();
        // LIKE with % on both sides matches any path that contains the folder path, including
        // files in subfolders. Ordering by datetaken DESC puts the newest video first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"},
                "_data like ?", new String[]{"%" + folder.getAbsolutePath() + "%"}, "datetaken DESC");
        // An empty result makes moveToFirst false, so the loop is skipped and the list stays
        // empty.
        if (cursor.moveToFirst()) {
            // Column indexes are looked up once, outside the loop, and reused for every row.
            int durationColumn = cursor.getColumnIndex("duration");
            int dataColumn = cursor.getColumnIndex("_data");
            int titleColumn = cursor.getColumnIndex("title");
            int dateTakenColumn = cursor.getColumnIndex("datetaken");
            do {
                VideoItem item = new VideoItem();
                item.duration = cursor.getLong(durationColumn);
                item.path = cursor.getString(dataColumn);
                item.title = cursor.getString(titleColumn);
                item.dateTaken = cursor.getLong(dateTakenColumn);
                File file = new File(item.path);
                // Media store rows can outlive their files; checking exists drops such stale
                // entries so the adapter never gets a missing path.
                if (file.exists()) {
                    this.videoList.add(item);
                }
            } while (cursor.moveToNext());
        }
        // Closed once every row has been read, whether or not any rows were found.
        cursor.close();
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = (TextView) this.toolbar.findViewById(2131296945);
        toolbarTitle.setText(this.getString(2131886236));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FontUtils.applyFont(this, toolbarTitle);
        // A span count of 1 makes the grid a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        // This same view is made clickable further down.
        this.recyclerView.setEmptyView(this.findViewById(2131296635));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The spacing is read in pixels from a dimension resource, so it scales with screen
        // density.
        int dimensionPixelSize = this.getResources().getDimensionPixelSize(2131101172);
        GridSpacingDecoration decoration = new GridSpacingDecoration();
        decoration.spacing = dimensionPixelSize;
        this.recyclerView.addItemDecoration(decoration);
        SavedListAdapter adapter = new SavedListAdapter();
        // The adapter shares videoList, so changes to that list are the adapter's data.
        adapter.items = this.videoList;
        adapter.context = this;
        this.recyclerView.setAdapter(adapter);
        this.findViewById(2131296635).setOnClickListener(new ClickDispatcher(this, 4));
        // Any exception from initViews is swallowed, so the saved-video list still shows even if
        // the promo setup stops part way.
        try {
            this.initViews();
        } catch (Exception e) {
        }
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 3));
    }

    /**
     * Only delegates to the superclass; no views are created here.
     */
    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * Only delegates to the superclass, like the overload above.
     */
    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Matches the tapped view's id against each tile's layout, icon and label ids. Rate, more apps
     * and share act and return at once. Five promo tiles only choose the dialog text, package and
     * images, then fall through to showAppDialog at the end. The selfie tile shows its dialog
     * itself, and the collage tile needs a network connection. Any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        String title;
        String message;
        String packageName;
        int imageResId;
        int iconResId;
        if (view.getId() == 2131296624 || view.getId() == 2131296584 || view.getId() == 2131296991) {
            this.adManager.showAd();
            try {
                // Opens this app's own store details page; if no activity can handle the URI, the
                // exception is swallowed and the tap does nothing.
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.getPackageName())));
                return;
            } catch (Exception e) {
                return;
            }
        }
        if (view.getId() == 2131296619 || view.getId() == 2131296580 || view.getId() == 2131296989) {
            this.adManager.showAd();
            try {
                int n = BaseApplication.launchCount;
                // Opens a store search for the publisher's apps; failures are ignored in the same
                // way as the rate branch.
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example+Apps+Studio")));
                return;
            } catch (Exception e) {
                return;
            }
        }
        if (view.getId() == 2131296625 || view.getId() == 2131296586 || view.getId() == 2131296993) {
            this.adManager.showAd();
            try {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // NEW_TASK starts the share target in its own task.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                // The shared text is a string resource, a fixed message, and a store link built
                // from this app's own package name.
                shareIntent.putExtra("android.intent.extra.TEXT", this.getResources().getString(2131886121) + ":-\nCreate your cool photo collage with this awesome app. Please download via below link. \nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
                this.startActivity(shareIntent);
                return;
            } catch (Exception e) {
                // Unlike the rate and more-apps branches, a failed share is reported to the user
                // with a toast.
                Toast.makeText(this.getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // These branches only set the dialog fields; the dialog is shown once, after the whole
        // if-else chain.
        if (view.getId() == 2131296612 || view.getId() == 2131296566 || view.getId() == 2131296972) {
            int n = BaseApplication.launchCount;
            title = "Text Photo Collage Maker";
            message = "Celebrate your special moments with Text Photo Collage Maker App. This Text Photo Collage Maker App Include everything you want.";
            packageName = "collage.text.photo.collage.maker.editing.photocollage.text.photo.editor";
            imageResId = 2131165336;
            iconResId = 2131165470;
        } else if (view.getId() == 2131296613 || view.getId() == 2131296567 || view.getId() == 2131296973) {
            int n = BaseApplication.launchCount;
            title = "3D Photo Collage";
            message = "3D Photo Collage Maker is an application helps you edit and collage picture with over 100+ 3d layout very beautiful and romantic then share it at a time!";
            packageName = "photo3d.frame.editor.collage.maker.mixer.photocollageapp.photoframe.photoeditor";
            imageResId = 2131165337;
            iconResId = 2131165471;
        } else if (view.getId() == 2131296614 || view.getId() == 2131296568 || view.getId() == 2131296974) {
            int n = BaseApplication.launchCount;
            title = "Happy Birthday Collage";
            message = "Capture your special birthday moments with HAPPY BIRTHDAY PHOTO COLLAGE. You can combine ordinary photos into worth-share photo collages with perfect design layout for Social media.";
            packageName = "com.birthday.photo.collage.frame.status.cake.card.maker.editor.wishes.app";
            imageResId = 2131165338;
            iconResId = 2131165472;
        } else if (view.getId() == 2131296615 || view.getId() == 2131296569 || view.getId() == 2131296975) {
            int n = BaseApplication.launchCount;
            title = "Creative Photo Collage";
            message = "We bring you the trendy collage maker with the easiest editable options to make a whole big bunch of good memories.";
            packageName = "stylish.collage.maker.pic.grid.mixer.shapecollage.photocollage.editor.piccollage.pip.camera.blur";
            imageResId = 2131165339;
            iconResId = 2131165473;
        } else if (view.getId() == 2131296616 || view.getId() == 2131296570 || view.getId() == 2131296976) {
            int n = BaseApplication.launchCount;
            title = "HD Photo Frame & Collage";
            message = "Take the best Photo Frames app for free and decorate your images with the most beautiful special effects and glossy stars.";
            packageName = "photo.frame.photo.collage.maker.pip.editor.photo.frame.free.download.hd";
            imageResId = 2131165340;
            iconResId = 2131165474;
        } else {
            // Reached only when none of the five tiles matched. An id outside the selfie tile goes
            // on to the collage check, and an id that matches neither returns with no action.
            if (view.getId() != 2131296617 && view.getId() != 2131296571 && view.getId() != 2131296977) {
                if (view.getId() == 2131296622 || view.getId() == 2131296583 || view.getId() == 2131296990) {
                    // Without a connection the user gets a toast, and no ad is shown.
                    if (BaseApplication.isNetworkConnected(this.getApplicationContext())) {
                        this.adManager.showAd();
                        this.startActivity(new Intent(this, CollageActivity.class));
                        return;
                    } else {
                        Toast.makeText(this.getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            }
            int n = BaseApplication.launchCount;
            String title2 = "Best Selfie Photo Collage";
            String message2 = "If you are a fan of selfies and you enjoy creating super fun pictures of yourself.";
            String packageName2 = "selfie.collage.maker.camera.pip.blur.photo.scrapbook.freeapps";
            imageResId = 2131165341;
            iconResId = 2131165475;
            // The selfie branch shows its own dialog and returns, so the call at the end of the
            // method is only reached from the five branches above.
            showAppDialog(imageResId, iconResId, title2, message2, packageName2);
            return;
        }
        showAppDialog(imageResId, iconResId, title, message, packageName);
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home; an ad is shown,
     * then the superclass handles the item.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.adManager.showAd();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
