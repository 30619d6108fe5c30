/*
 * Runs the gallery-editing screen: a two-column grid from GalleryAdapter whose drag and swipe
 * gestures go through ItemTouchCallback, a toolbar with a done action, and a panel of tiles.
 * onCreate marks the shared MyApplication instance as in edit mode and builds the grid and
 * toolbar. initViews then stores the screen width in BaseApplication.screenWidth, starts loading
 * an ad, and makes this activity the click listener of every tile view. onClick picks an action by
 * view id: a share intent, the store page, a store search, an info dialog sized from the stored
 * width, or CollageActivity when a network is available. Done, and Back when opened with
 * extra_from_preview, clear the edit flag and return RESULT_OK to the caller; otherwise Done opens
 * PreviewActivity.
 */
package com.video.maker.with.photo.and.music.app.activity;

import app.editor.AdManager;
import app.editor.BaseApplication;
import app.editor.DialogButtonListener;
import app.editor.DismissDialogListener;
import app.editor.ItemTouchCallback;

import util.FontUtils;

import ui.gallery.GalleryAdapter;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.view.EmptyRecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Grid of gallery items; onCreate gives it a two-column layout, an animator, the empty_view
     * and the touch helper.
     */
    public EmptyRecyclerView recyclerView;
    public Toolbar toolbar;
    public GalleryAdapter adapter;
    /**
     * Holds MyApplication.instance; this screen sets and clears its isEditMode flag.
     */
    public MyApplication app;
    /**
     * Created and loaded in initViews; showAd is called before the share, rate, more-apps, home,
     * info-dialog and online create actions.
     */
    public AdManager ads;
    /**
     * Each tile is a layout, an image and a text view; onClick maps all three ids of a tile to the
     * same action.
     */
    public LinearLayout shareLayout;
    public LinearLayout moreAppsLayout;
    public LinearLayout rateLayout;
    public LinearLayout createLayout;
    public View progressView;
    public LinearLayout textLayout;
    public LinearLayout threeDLayout;
    public LinearLayout birthdayLayout;
    public LinearLayout creativeLayout;
    public LinearLayout hdFrameLayout;
    public LinearLayout selfieLayout;
    public ImageView createImage;
    public ImageView threeDImage;
    public ImageView shareImage;
    public ImageView textImage;
    public ImageView moreAppsImage;
    public ImageView birthdayImage;
    public ImageView creativeImage;
    public ImageView hdFrameImage;
    public ImageView rateImage;
    public ImageView selfieImage;
    public TextView textCollageText;
    public TextView threeDText;
    public TextView birthdayText;
    public TextView creativeText;
    public TextView moreAppsText;
    public TextView rateText;
    public TextView hdFrameText;
    public TextView selfieText;
    public TextView shareText;
    public TextView createText;
    /**
     * Built with the activity as soon as the activity is constructed, and attached to recyclerView
     * through an ItemTouchHelper in onCreate.
     */
    public final ItemTouchCallback touchCallback = new ItemTouchCallback(this,0);
    /**
     * True only when the launching intent carries extra_from_preview. In that case Done and Back
     * finish with RESULT_OK instead of moving on.
     */
    public boolean fromPreview = false;


    /**
     * Precondition: initViews must have stored the screen width in BaseApplication.screenWidth.
     * That width sizes the dialog, so the layout scales with the device rather than using fixed
     * heights.
     */
    public final void showInfoDialog(final int imageResId, final int iconResId, final String title, final String message, final String packageName) {
        // The ad is shown before the dialog is built. With a 1080-pixel screen width the
        // background becomes 1080 pixels high and the image 1080 * 55 / 100 = 594 pixels high.
        this.ads.showAd();
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_for_info);
        dialog.setCancelable(true);
        // The dialog is shown before its views are looked up, which works because setContentView
        // has already inflated them.
        dialog.show();

        final RelativeLayout backgroundLayout = dialog.findViewById(R.id.linear_background);
        final LinearLayout closeLayout = dialog.findViewById(R.id.layout_close);
        final LinearLayout noThanksLayout = dialog.findViewById(R.id.layout_no_thanks);
        final Button createButton = dialog.findViewById(R.id.button_create);
        backgroundLayout.getLayoutParams().height = BaseApplication.screenWidth;
        final ImageView imageView = dialog.findViewById(R.id.image_back);
        final ImageView imageView2 = dialog.findViewById(R.id.image_icon);
        final TextView textView = dialog.findViewById(R.id.text_name);
        final TextView textView2 = dialog.findViewById(R.id.txt_info);
        imageView.setImageResource(imageResId);
        imageView2.setImageResource(iconResId);
        textView.setText(title);
        textView2.setText(message);
        imageView.getLayoutParams().height = BaseApplication.screenWidth * 55 / 100;
        // No-thanks and close each dismiss the dialog, with different int arguments; the create
        // button passes the given package name on to DialogButtonListener.
        noThanksLayout.setOnClickListener(new DismissDialogListener(dialog, 1));
        closeLayout.setOnClickListener(new DismissDialogListener(dialog, 2));
        createButton.setOnClickListener(new DialogButtonListener(this, dialog, packageName, 0));
    }

    public final void initViews() {
        // getSize gives the display size in pixels; only x is kept, as the shared width that
        // showInfoDialog uses.
        final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        defaultDisplay.getSize(point);
        BaseApplication.screenWidth = point.x;
        // The ad starts loading here, before any click can reach showAd.
        this.ads = new AdManager(this);
        this.ads.loadAd();
        this.shareLayout = this.findViewById(R.id.layout_share);
        this.moreAppsLayout = this.findViewById(R.id.layout_more_apps);
        this.rateLayout = this.findViewById(R.id.layout_rate);
        this.createLayout = this.findViewById(R.id.layout_create);
        this.progressView = this.findViewById(R.id.progress_bar);
        this.textLayout = this.findViewById(R.id.layout_text);
        this.threeDLayout = this.findViewById(R.id.layout_3d_frame);
        this.birthdayLayout = this.findViewById(R.id.layout_birthday);
        this.creativeLayout = this.findViewById(R.id.layout_keep_smile);
        this.hdFrameLayout = this.findViewById(R.id.layout_hd_frame);
        this.selfieLayout = this.findViewById(R.id.layout_collage);
        this.rateImage = this.findViewById(R.id.imageview_rate);
        this.moreAppsImage = this.findViewById(R.id.imageview_more_apps);
        this.createImage = this.findViewById(R.id.imageview_create);
        this.shareImage = this.findViewById(R.id.imageview_share);
        this.textImage = this.findViewById(R.id.imageview_text);
        this.threeDImage = this.findViewById(R.id.imageview_3d);
        this.birthdayImage = this.findViewById(R.id.imageview_birthday);
        this.creativeImage = this.findViewById(R.id.imageview_creative);
        this.hdFrameImage = this.findViewById(R.id.imageview_hd_frame);
        this.selfieImage = this.findViewById(R.id.imageview_collage);
        // Only the six info tiles get their images from code; the share, rate, more-apps and
        // create images are not set here.
        this.textImage.setImageResource(R.drawable.text_img);
        this.threeDImage.setImageResource(R.drawable.thirdd_photo_img);
        this.birthdayImage.setImageResource(R.drawable.birthday_img);
        this.creativeImage.setImageResource(R.drawable.creative_photo_img);
        this.hdFrameImage.setImageResource(R.drawable.hdframe_photo_img);
        this.selfieImage.setImageResource(R.drawable.selfie_photo_img);
        this.moreAppsText = this.findViewById(R.id.textview_more_apps);
        this.createText = this.findViewById(R.id.textview_create);
        this.shareText = this.findViewById(R.id.textview_share);
        this.rateText = this.findViewById(R.id.textview_rate);
        this.textCollageText = this.findViewById(R.id.textview_text);
        this.threeDText = this.findViewById(R.id.textview_3d);
        this.birthdayText = this.findViewById(R.id.textview_birthday);
        this.creativeText = this.findViewById(R.id.textview_creative);
        this.hdFrameText = this.findViewById(R.id.textview_hd_frame);
        this.selfieText = this.findViewById(R.id.textview_hd_collage);

        ((TextView) this.findViewById(R.id.textview_no_item_msg)).setText("");
        this.textCollageText.setText("Text Photo Collage Maker");
        this.threeDText.setText("3D Photo Collage");
        this.birthdayText.setText("Happy Birthday Collage");
        this.creativeText.setText("Creative Photo Collage");
        this.hdFrameText.setText("HD Photo Frame & Collage");
        this.selfieText.setText("Best Selfie Photo Collage");

        // Ten layouts, ten images and ten text views all share this one listener; onClick tells
        // them apart only by id.
        this.shareLayout.setOnClickListener(this);
        this.moreAppsLayout.setOnClickListener(this);
        this.rateLayout.setOnClickListener(this);
        this.createLayout.setOnClickListener(this);
        this.textLayout.setOnClickListener(this);
        this.threeDLayout.setOnClickListener(this);
        this.birthdayLayout.setOnClickListener(this);
        this.creativeLayout.setOnClickListener(this);
        this.hdFrameLayout.setOnClickListener(this);
        this.selfieLayout.setOnClickListener(this);
        this.rateImage.setOnClickListener(this);
        this.moreAppsImage.setOnClickListener(this);
        this.createImage.setOnClickListener(this);
        this.shareImage.setOnClickListener(this);
        this.textImage.setOnClickListener(this);
        this.threeDImage.setOnClickListener(this);
        this.birthdayImage.setOnClickListener(this);
        this.creativeImage.setOnClickListener(this);
        this.hdFrameImage.setOnClickListener(this);
        this.selfieImage.setOnClickListener(this);

        this.rateText.setOnClickListener(this);
        this.shareText.setOnClickListener(this);
        this.moreAppsText.setOnClickListener(this);
        this.createText.setOnClickListener(this);
        this.textCollageText.setOnClickListener(this);
        this.threeDText.setOnClickListener(this);
        this.birthdayText.setOnClickListener(this);
        this.creativeText.setOnClickListener(this);
        this.hdFrameText.setOnClickListener(this);
        this.selfieText.setOnClickListener(this);
        // The progress view and the create tile are made visible as the last step of setup.
        this.progressView.setVisibility(View.VISIBLE);
        this.createLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        // Back finishes with RESULT_OK and clears isEditMode only when the screen came from
        // preview. Otherwise the default back handling runs and isEditMode stays true.
        if (this.fromPreview) {
            this.app.isEditMode = false;
            if (this.fromPreview) {
                this.setResult(RESULT_OK);
                this.finish();
            } else {
                this.startActivity(new Intent(this, PreviewActivity.class));
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_image_edit);
        // Only the extra's presence matters; its value is never read.
        this.fromPreview = this.getIntent().hasExtra("extra_from_preview");
        this.app = MyApplication.instance;
        // Stays true while this screen is editing; Done, or Back when opened from preview, sets it
        // to false.
        this.app.isEditMode = true;


        this.recyclerView = findViewById(R.id.gallery_grid);

        this.toolbar = findViewById(R.id.toolbar);
        // Two columns, scrolling vertically, not reversed.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2,GridLayoutManager.VERTICAL, false);
        this.adapter = new GalleryAdapter(this);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setEmptyView(this.findViewById(R.id.empty_view));
        this.recyclerView.setAdapter(this.adapter);
        // ItemTouchHelper sends drag and swipe gestures on grid items to touchCallback.
        new ItemTouchHelper(this.touchCallback).attachToRecyclerView(this.recyclerView);
        // getSupportActionBar below depends on this toolbar being set as the action bar first.
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        final TextView textView = this.toolbar.findViewById(R.id.toolbar_title);
        textView.setText(this.getString(R.string.title_gallery));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The custom font is applied only to the toolbar title.
        FontUtils.applyFont(this, textView);

        try {
            // Runs after the grid and toolbar are set up, filling the screen width, the ads and
            // the tile wiring.
            this.initViews();
        } catch (Exception e) {
        }
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Only delegates to the superclass; no custom view inflation happens here.
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case android.R.id.home:
                // Shows an ad, then leaves the rest of home handling to the superclass call at the
                // end.
                this.ads.showAd();
                break;

            case R.id.menu_done:
                // The edit flag is cleared before either exit path.
                this.app.isEditMode = false;
                if (fromPreview) {
                    setResult(RESULT_OK);
                    finish();
                    break;
                }

                // Opens PreviewActivity without finishing this screen, so Back from preview can
                // return here.
                startActivity(new Intent(this, PreviewActivity.class));
                break;


        }

        // Every branch, including Done, reaches this line, so the returned value always comes from
        // the superclass.
        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onClick(View v) {

        // The chain checks each tile's three ids in turn and the first match wins; a view whose id
        // matches no tile does nothing.
        if (v.getId() == R.id.layout_share || v.getId() == R.id.imageview_share || v.getId() == R.id.textview_share) {
            this.ads.showAd();


            try {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK starts the chooser target in its own task.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                // The shared text is the app name, a fixed message and a store link built from
                // this app's own package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.app_name) + ":-\nCreate your cool photo collage with this awesome app. Please download via below link. \nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
                this.startActivity(shareIntent);
            } catch (Exception e) {
                // A failed start, such as no app handling ACTION_SEND, shows a toast instead of
                // crashing.
                Toast.makeText(this.getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (v.getId() == R.id.layout_rate || v.getId() == R.id.imageview_rate || v.getId() == R.id.textview_rate) {
               this.ads.showAd();
                try {
                    // Opens the store details page for this app's package through a market: URI.
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
                } catch (Exception e) {
                }

            } else {
                if (v.getId() == R.id.layout_more_apps || v.getId() == R.id.imageview_more_apps || v.getId() == R.id.textview_more_apps) {
                    this.ads.showAd();
                    try {
                        int count = BaseApplication.launchCount;
                        // Opens a store search for the publisher's apps.
                        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Apps")));
                    } catch (Exception e) {
                    }
                }  else {
                    if ( v.getId() == R.id.layout_text || v.getId() == R.id.imageview_text || v.getId() == R.id.textview_text) {
                        int count = BaseApplication.launchCount;
                        // Each info tile passes a background drawable, its tile image, a title, a
                        // description and a package name to showInfoDialog, which shows the ad
                        // itself.
                        this.showInfoDialog(R.drawable.text_bg, R.drawable.text_img, "Text Photo Collage Maker", "Celebrate your special moments with Text Photo Collage Maker App. This Text Photo Collage Maker App Include everything you want.", "collage.text.photo.collage.maker.editing.photocollage.text.photo.editor");
                    } else {
                        if ( v.getId() == R.id.layout_3d_frame || v.getId() == R.id.imageview_3d || v.getId() == R.id.textview_3d) {
                            int count = BaseApplication.launchCount;
                            this.showInfoDialog(R.drawable.thirdd_bg, R.drawable.thirdd_photo_img, "3D Photo Collage", "3D Photo Collage Maker is an application helps you edit and collage picture with over 100+ 3d layout very beautiful and romantic then share it at a time!", "photo3d.frame.editor.collage.maker.mixer.photocollageapp.photoframe.photoeditor");
                        } else {
                            if ( v.getId() == R.id.layout_birthday || v.getId() == R.id.imageview_birthday || v.getId() == R.id.textview_birthday) {
                                int count = BaseApplication.launchCount;
                                this.showInfoDialog(R.drawable.birthday_bg, R.drawable.birthday_img, "Happy Birthday Collage", "Capture your special birthday moments with HAPPY BIRTHDAY PHOTO COLLAGE. You can combine ordinary photos into worth-share photo collages with perfect design layout for Social media.", "com.birthday.photo.collage.frame.status.cake.card.maker.editor.wishes.app");
                            } else {
                                if ( v.getId() == R.id.layout_keep_smile || v.getId() == R.id.imageview_creative || v.getId() == R.id.textview_creative) {
                                    int count = BaseApplication.launchCount;
                                    this.showInfoDialog(R.drawable.creative_bg, R.drawable.creative_photo_img, "Creative Photo Collage", "We bring you the trendy collage maker with the easiest editable options to make a whole big bunch of good memories.", "stylish.collage.maker.pic.grid.mixer.shapecollage.photocollage.editor.piccollage.pip.camera.blur");
                                } else {
                                    if ( v.getId() == R.id.layout_hd_frame || v.getId() == R.id.imageview_hd_frame || v.getId() == R.id.textview_hd_frame) {
                                        int count = BaseApplication.launchCount;
                                        this.showInfoDialog(R.drawable.hdframe_bg, R.drawable.hdframe_photo_img, "HD Photo Frame & Collage", "Take the best Photo Frames app for free and decorate your images with the most beautiful special effects and glossy stars.", "photo.frame.photo.collage.maker.pip.editor.photo.frame.free.download.hd");
                                    } else {
                                        if ( v.getId() == R.id.layout_collage || v.getId() == R.id.imageview_collage || v.getId() == R.id.textview_hd_collage) {
                                            int count = BaseApplication.launchCount;
                                            this.showInfoDialog(R.drawable.selfie_bg, R.drawable.selfie_photo_img, "Best Selfie Photo Collage", "If you are a fan of selfies and you enjoy creating super fun pictures of yourself.", "selfie.collage.maker.camera.pip.blur.photo.scrapbook.freeapps");
                                        } else if ( v.getId() == R.id.layout_create || v.getId() == R.id.imageview_create || v.getId() == R.id.textview_create) {
                                            // Create is the only tile that needs a network;
                                            // without one it shows a toast and stays on this
                                            // screen.
                                            if (BaseApplication.isNetworkConnected(this.getApplicationContext())) {
                                                this.ads.showAd();
                                                this.startActivity(new Intent(this, CollageActivity.class));
                                            } else {
                                                Toast.makeText(this.getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.profile_menu, menu);
        // The menu_create item from the shared profile_menu is removed so it does not appear on
        // this screen.
        menu.removeItem(R.id.menu_create);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // On returning to this screen the adapter is told its whole data set changed, so the grid
        // redraws items that may have changed while the screen was stopped.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }


}
