/*
 * Lets the user pick photos for a slideshow. onCreate scans MediaStore into the shared
 * MyApplication maps when nothing is loaded yet, then picks a folder. It wires three lists to one
 * Glide loader: a horizontal folder row, a 3-column photo grid, and a 4-column strip of picked
 * photos, each given its own ImageSelectionCallback. Done checks the minimum count, then either
 * returns RESULT_OK to the preview or opens ImageEditActivity. Coming back refreshes the count and
 * both grids.
 */
package com.video.maker.with.photo.and.music.app.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.view.VerticalSlidingPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.core.ClickDispatcher;
import app.editor.BackPressHandler;
import app.editor.ImageSelectionCallback;
import model.ImageItem;
import ui.gallery.FolderAdapter;
import ui.gallery.GalleryAdapter;
import ui.gallery.SelectionAdapter;

/**
 * Pick photos by folder. The device's photos (MediaStore) are grouped by folder in
 * application.imagesByFolder; a tap on a photo adds it to application.selectedImages, shown in the
 * selected strip of the sliding panel. Done opens ImageEditActivity, or returns to the preview.
 */
public class ImageSelectionActivity extends AppCompatActivity {
    /** The fewest photos a slideshow takes. */
    public static int selectionLimit = 3;

    /**
     * Shared state: selectedImages here is what the strip, the count and Done all read.
     */
    public MyApplication application;
    /** Opened from the preview ("extra_from_preview") to change its photos. */
    public boolean isFromPreview;
    /** On when the photos come from the preview: the strip then keeps at least three. */
    public boolean enforceMinimum;
    public VerticalSlidingPanel slidingPanel;
    public TextView countText;
    public FolderAdapter folderAdapter;
    public GalleryAdapter imageAdapter;
    public SelectionAdapter selectedAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_image_selection);
        this.application = MyApplication.instance;
        // Only the extra's presence counts; its value is never read.
        this.isFromPreview = this.getIntent().hasExtra("extra_from_preview");
        this.enforceMinimum = this.isFromPreview;

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.title_select_images);

        // The scan runs once; back to home clears loadedImages, so the next visit scans again.
        if (this.application.loadedImages.isEmpty()) {
            // loadImages clears imagesByFolder but only appends to loadedImages, so this empty
            // check is what keeps loadedImages free of repeated rows.
            this.loadImages();
        }
        ArrayList<String> folders = new ArrayList<>(this.application.imagesByFolder.keySet());
        Collections.sort(folders);
        // A folder remembered from an earlier visit is kept only if it still has photos. Otherwise
        // the alphabetically first folder is used, or null when the scan found none.
        if (!this.application.imagesByFolder.containsKey(this.application.selectedFolder)) {
            this.application.selectedFolder = folders.isEmpty() ? null : folders.get(0);
        }

        // One RequestManager tied to this activity and one inflater serve all three adapters.
        RequestManager loader = Glide.with(this);
        LayoutInflater inflater = LayoutInflater.from(this);

        this.folderAdapter = new FolderAdapter();
        this.folderAdapter.app = this.application;
        this.folderAdapter.inflater = inflater;
        this.folderAdapter.imageLoader = loader;
        this.folderAdapter.folderKeys = folders;
        // Each list gets its own ImageSelectionCallback, built with mode 0 here, 1 for the grid
        // and 2 for the strip.
        this.folderAdapter.listener = new ImageSelectionCallback(this, 0);
        RecyclerView folderList = this.findViewById(R.id.folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        folderList.setAdapter(this.folderAdapter);

        this.imageAdapter = new GalleryAdapter(0);
        this.imageAdapter.app = this.application;
        this.imageAdapter.inflater = inflater;
        this.imageAdapter.imageLoader = loader;
        this.imageAdapter.data = new ImageSelectionCallback(this, 1);
        RecyclerView imageGrid = this.findViewById(R.id.image_grid);
        imageGrid.setLayoutManager(new GridLayoutManager(this, 3));
        imageGrid.setAdapter(this.imageAdapter);

        this.selectedAdapter = new SelectionAdapter();
        this.selectedAdapter.app = this.application;
        this.selectedAdapter.inflater = inflater;
        this.selectedAdapter.imageLoader = loader;
        this.selectedAdapter.activity = this;
        this.selectedAdapter.listener = new ImageSelectionCallback(this, 2);
        RecyclerView selectedList = this.findViewById(R.id.selected_list);
        selectedList.setLayoutManager(new GridLayoutManager(this, 4));
        selectedList.setAdapter(this.selectedAdapter);

        this.slidingPanel = this.findViewById(R.id.sliding_panel);
        this.countText = this.findViewById(R.id.selected_count);
        // The count is the list size, so a photo picked twice counts twice.
        this.countText.setText(String.valueOf(this.application.selectedImages.size()));
        this.findViewById(R.id.done_button).setOnClickListener(new ClickDispatcher(this, 2));
        // Registered with this activity as its owner, the back handler is removed when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 1));
    }

    /**
     * Fills application.imagesByFolder (folder name to its photos) and loadedImages from
     * MediaStore's images, newest first; rows whose file is gone are skipped.
     */
    public final void loadImages() {
        this.application.imagesByFolder.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists, are skipped, so no item
                // points to a missing file.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String folder = cursor.getString(1);
                if (folder == null) {
                    // With no bucket name, the photo's parent directory name is used; for example,
                    // a path ending in Camera/a.jpg goes under Camera.
                    folder = new File(path).getParentFile().getName();
                }
                ImageItem item = new ImageItem();
                item.path = path;
                item.folderName = folder;
                this.application.loadedImages.add(item);
                // Folders are created on first use, and since rows come newest first, each
                // folder's list is newest first too.
                ArrayList<ImageItem> images = this.application.imagesByFolder.get(folder);
                if (images == null) {
                    images = new ArrayList<>();
                    this.application.imagesByFolder.put(folder, images);
                }
                images.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Done: too few photos says so; from the preview the picked photos go back to it, otherwise
     * they are opened for arranging.
     */
    public void onDoneClicked() {
        // With selectionLimit at 3, two picked photos show the toast and nothing else happens;
        // three go on.
        if (this.application.selectedImages.size() < selectionLimit) {
            Toast.makeText(this, "Select at least " + selectionLimit + " images to create a video", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.isFromPreview) {
            // No data is attached, because the selection lives in the shared selectedImages.
            this.setResult(RESULT_OK);
            this.finish();
        } else {
            // This screen stays on the stack, so coming back from ImageEditActivity runs onRestart
            // below.
            this.startActivity(new Intent(this, ImageEditActivity.class));
        }
    }

    /** Back from the arrange screen: photos may have been removed there. */
    @Override
    public void onRestart() {
        super.onRestart();
        this.countText.setText(String.valueOf(this.application.selectedImages.size()));
        // Both the grid and the strip read the shared application, so each is redrawn to match the
        // current selection.
        this.imageAdapter.notifyDataSetChanged();
        this.selectedAdapter.notifyDataSetChanged();
    }
}
