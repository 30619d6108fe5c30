/*
 * Tests photo picking and arranging under Robolectric at SDK 35. setUp grants media permissions,
 * registers the media provider, and writes four small single-colour PNGs into two folders with
 * staggered modification times. Helpers open the picker the way home starts it or the way the
 * preview reopens it, and tap grid rows only after Glide has drawn their thumbnail. They read the
 * selection from MyApplication.instance, whose fields the picker, the arrange screen and these
 * assertions all share. Tests check counts, per-photo badges, the three-photo minimum, result
 * codes and the next activity started.
 */
package com.video.maker.with.photo.and.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.video.maker.with.photo.and.music.app.activity.ImageEditActivity;
import com.video.maker.with.photo.and.music.app.activity.ImageSelectionActivity;
import com.video.maker.with.photo.and.music.app.activity.LauncherActivity;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import mediastore.MediaStoreProvider;
import model.ImageItem;
import ui.panel.SlideState;

/**
 * Picking photos (ImageSelectionActivity) and arranging them (ImageEditActivity). Photos
 * lie on the emulated storage in two folders and reach the app through the MediaStore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PickTest {
    /**
     * The application, used to build intents and to grant permissions through its shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both the newer per-media permissions and the older storage permissions are granted, so
        // permission checks pass at SDK 35.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // A larger minutesAfter gives a later modification time, so c1 (4) is the newest and t2
        // (1) the oldest.
        File root = Environment.getExternalStorageDirectory();
        // Newest first, as the picker lists them: c1, c2 in Camera; t1, t2 in Trips.
        photo(new File(root, "DCIM/Camera/c1.png"), Color.RED, 4);
        photo(new File(root, "DCIM/Camera/c2.png"), Color.GREEN, 3);
        photo(new File(root, "Pictures/Trips/t1.png"), Color.BLUE, 2);
        photo(new File(root, "Pictures/Trips/t2.png"), Color.YELLOW, 1);
    }

    private static void photo(File file, int color, int minutesAfter) throws Exception {
        file.getParentFile().mkdirs();
        // A 40×30 bitmap filled with one colour, so each photo decodes to a real image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A fixed base time plus whole minutes. The 60000L literal keeps the multiplication in
        // long arithmetic.
        file.setLastModified(1700000000000L + minutesAfter * 60000L);
    }

    private static MyApplication my() {
        // The static instance gives MyApplication's fields without casting app.
        return MyApplication.instance;
    }

    /** Home's photo mode, then the picker with the intent home gives. */
    private ImageSelectionActivity openPickerFromHome() {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(app, LauncherActivity.class)).setup().get();
        // Tapping the photo-maker item makes home start the picker. The intent it recorded is
        // reused, so the picker sees exactly the extras home sends.
        home.findViewById(R.id.ll_mainitem_maker).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageSelectionActivity.class.getName(), intent.getComponent().getClassName());
        return start(ImageSelectionActivity.class, intent);
    }

    /** The picker as the preview's "change photos" opens it (request 102). */
    private ImageSelectionActivity openPickerFromPreview() {
        // Built by hand because no PreviewActivity runs here. The extra is what marks the picker
        // as opened from the preview.
        Intent intent = new Intent(app, ImageSelectionActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).putExtra("extra_from_preview", true);
        return start(ImageSelectionActivity.class, intent);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; the idle call then runs work those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so pending layout is done. findViewHolderForAdapterPosition returns null for
        // a position with no bound holder, which would throw on itemView.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for Glide to show the row's photo, as a user would before tapping it. */
    private static View loadedRow(RecyclerView list, int position, int imageId) throws Exception {
        // Up to 200 polls, 25 ms apart, about 5 s of real time. A non-null drawable means Glide
        // has set the thumbnail.
        for (int i = 0; i < 200; i++) {
            ImageView image = row(list, position).findViewById(imageId);
            if (image.getDrawable() != null) {
                // The row is looked up again because the idle inside row() may have rebound the
                // holder.
                return row(list, position);
            }
            Thread.sleep(25);
        }
        throw new AssertionError("photo " + position + " never loaded");
    }

    private static void tapPhoto(ImageSelectionActivity a, int position) throws Exception {
        RecyclerView grid = a.findViewById(R.id.image_grid);
        // The click goes to the click_area child, which is where the row's tap listener is.
        loadedRow(grid, position, R.id.image_thumb).findViewById(R.id.click_area).performClick();
        idle();
    }

    private static void tapFolder(ImageSelectionActivity a, int position) {
        RecyclerView folders = a.findViewById(R.id.folder_list);
        row(folders, position).findViewById(R.id.click_area).performClick();
        idle();
    }

    private static String count(ImageSelectionActivity a) {
        return ((TextView) a.findViewById(R.id.selected_count)).getText().toString();
    }

    private static String badge(ImageSelectionActivity a, int position) {
        RecyclerView grid = a.findViewById(R.id.image_grid);
        return ((TextView) row(grid, position).findViewById(R.id.count_text)).getText().toString();
    }

    /**
     * File names in selection order, duplicates kept, unlike names(), which sorts.
     */
    private static ArrayList<String> paths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : my().selectedImages) {
            paths.add(new File(item.path).getName());
        }
        return paths;
    }

    /** Picks the photos at these positions of the folder shown first (Camera, then Trips). */
    private ImageSelectionActivity pickFromHome(int... positions) throws Exception {
        ImageSelectionActivity a = openPickerFromHome();
        for (int p : positions) {
            // Positions 0 and 1 are Camera's c1 and c2; positions 2 and 3 are Trips' t1 and t2,
            // reached through p % 2. For example, (0, 1, 2) taps c1, then c2, then switches to
            // Trips and taps t1.
            if (p >= 2) {
                tapFolder(a, 1);
            }
            tapPhoto(a, p % 2);
        }
        return a;
    }

    @Test
    public void photosFromTwoFoldersArePickedAndCounted() throws Exception {
        ImageSelectionActivity a = openPickerFromHome();
        assertEquals(2, my().imagesByFolder.size());
        // names() sorts, so this checks the folder's contents and not their order.
        assertEquals(Arrays.asList("c1.png", "c2.png"), names(my().imagesByFolder.get("Camera")));
        assertEquals("Camera", my().selectedFolder);
        RecyclerView folders = a.findViewById(R.id.folder_list);
        // The folder row's count_text view holds the folder's name.
        assertEquals("Camera", ((TextView) row(folders, 0).findViewById(R.id.count_text)).getText().toString());
        assertEquals("0", count(a));

        tapPhoto(a, 0);
        assertEquals("1", count(a));
        // The grid badge shows how many times that photo has been picked.
        assertEquals("1", badge(a, 0));

        tapFolder(a, 1);
        assertEquals("Trips", my().selectedFolder);
        assertTrue(((android.widget.CheckBox) row(folders, 1).findViewById(R.id.my_checkbox)).isChecked());
        // After switching, grid position 0 is t1, which has not been picked, so its badge is
        // empty.
        assertEquals("", badge(a, 0));
        tapPhoto(a, 1);
        // Tapping the same photo twice picks it twice, so the badge reads 2 and the total reaches
        // 3.
        tapPhoto(a, 1);
        assertEquals("2", badge(a, 1));
        assertEquals("3", count(a));
        assertEquals(3, paths().size());
        assertEquals("c1.png", paths().get(0));
        // The twice-picked photo is the same ImageItem object in both slots.
        assertSame(my().selectedImages.get(1), my().selectedImages.get(2));

        // The selected strip shows the three photos, then empty slots.
        RecyclerView strip = a.findViewById(R.id.selected_list);
        // Rows past the selection stay in the strip as invisible slots, which keep their space.
        assertEquals(View.VISIBLE, row(strip, 2).getVisibility());
        assertEquals(View.INVISIBLE, row(strip, 3).getVisibility());
    }

    private static ArrayList<String> names(ArrayList<ImageItem> items) {
        ArrayList<String> names = new ArrayList<>();
        for (ImageItem item : items) {
            names.add(new File(item.path).getName());
        }
        java.util.Collections.sort(names);
        return names;
    }

    @Test
    public void removingFromTheStripUpdatesCountAndBadge() throws Exception {
        ImageSelectionActivity a = pickFromHome(0, 1);
        RecyclerView strip = a.findViewById(R.id.selected_list);
        // Opened from home, the close button shows even with only two photos.
        View close = row(strip, 0).findViewById(R.id.close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        idle();
        assertEquals(Arrays.asList("c2.png"), paths());
        assertEquals("1", count(a));
        assertEquals("", badge(a, 0));
        assertEquals("1", badge(a, 1));
        // Opened from home, removing a photo raises no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void fromThePreviewTheStripKeepsThreePhotos() throws Exception {
        pickFromHome(0, 1, 2, 3);
        // A sentinel, so any lowering done by the removal can be seen.
        my().firstChangedIndex = Integer.MAX_VALUE;
        ImageSelectionActivity a = openPickerFromPreview();
        assertTrue(a.enforceMinimum);
        RecyclerView strip = a.findViewById(R.id.selected_list);
        assertEquals(View.VISIBLE, row(strip, 3).findViewById(R.id.close).getVisibility());

        // Removes t1, the third of four photos, which leaves exactly three.
        row(strip, 2).findViewById(R.id.close).performClick();
        idle();
        assertEquals(Arrays.asList("c1.png", "c2.png", "t2.png"), paths());
        // Frames from the photo before the removed one on are made again.
        assertEquals(1, my().firstChangedIndex);
        // Reaching three photos from the preview brings up the warning, and every close button is
        // then hidden.
        assertEquals("At least 3 images require \nif you want to remove this images than add more images.",
                ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, row(strip, i).findViewById(R.id.close).getVisibility());
        }
    }

    @Test
    public void doneFromHomeNeedsThreePhotosThenOpensArrange() throws Exception {
        ImageSelectionActivity a = pickFromHome(0, 1);
        a.findViewById(R.id.done_button).performClick();
        // Only two photos: a toast appears and nothing is started.
        assertEquals("Select at least 3 images to create a video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        tapFolder(a, 1);
        // Switching to Trips and tapping t1 brings the count to three, which the done button
        // accepts.
        tapPhoto(a, 0);
        a.findViewById(R.id.done_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), next.getComponent().getClassName());
        // The picker stays open under the arrange screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void doneFromThePreviewReturnsOk() throws Exception {
        pickFromHome(0, 1, 2);
        ImageSelectionActivity a = openPickerFromPreview();
        // Adds t2, making four photos before done returns to the preview.
        tapPhoto(a, 1);
        a.findViewById(R.id.done_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(4, my().selectedImages.size());
    }

    @Test
    public void backCollapsesTheExpandedPanelUnlessLocked() throws Exception {
        ImageSelectionActivity a = openPickerFromHome();
        // Tapping the header expands the panel, which hides the grid's container.
        a.findViewById(R.id.slide_header).performClick();
        assertEquals(SlideState.EXPANDED, a.slidingPanel.slideState);
        assertEquals(View.GONE, ((View) a.findViewById(R.id.image_grid).getParent()).getVisibility());

        // While sliding is locked, back neither collapses the panel nor leaves the screen.
        a.slidingPanel.isSlidingLocked = true;
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(SlideState.EXPANDED, a.slidingPanel.slideState);
        assertFalse(a.isFinishing());

        a.slidingPanel.isSlidingLocked = false;
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(SlideState.COLLAPSED, a.slidingPanel.slideState);
        assertEquals(View.VISIBLE, ((View) a.findViewById(R.id.image_grid).getParent()).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void backFromThePreviewKeepsTheSelectionAndReturnsOk() throws Exception {
        pickFromHome(0, 1, 2);
        ImageSelectionActivity a = openPickerFromPreview();
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals(3, my().selectedImages.size());
    }

    @Test
    public void backFromHomeClearsTheSelectionAndGoesHome() throws Exception {
        // Picks c1 twice. picked.count going to 0 shows that back resets the items themselves, not
        // only the list.
        ImageSelectionActivity a = pickFromHome(0, 0);
        ImageItem picked = my().selectedImages.get(0);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, my().selectedImages.size());
        assertEquals(0, picked.count);
        assertTrue(my().loadedImages.isEmpty());
        assertEquals(LauncherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Picks three photos from home and presses done: the arrange screen as it opens. */
    private ImageEditActivity openArrange(int... positions) throws Exception {
        ImageSelectionActivity a = pickFromHome(positions);
        a.findViewById(R.id.done_button).performClick();
        // Starts the arrange screen with the exact intent the picker sent.
        return start(ImageEditActivity.class, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void dragReordersTheSelectedPhotos() throws Exception {
        ImageEditActivity e = openArrange(0, 1, 2);
        assertTrue(my().isEditMode);
        assertEquals(Arrays.asList("c1.png", "c2.png", "t1.png"), paths());
        my().firstChangedIndex = Integer.MAX_VALUE;
        // Clears both markers so only the drag can set them.
        MyApplication.imagesModified = false;

        RecyclerView grid = e.findViewById(R.id.gallery_grid);
        View first = row(grid, 0);
        View second = row(grid, 1);
        float x = first.getLeft() + first.getWidth() / 2f;
        // Centre of the first row, where the drag begins.
        float y = first.getTop() + first.getHeight() / 2f;
        // Past the neighbour's middle, so ItemTouchHelper swaps the two.
        float toX = second.getLeft() + second.getWidth() / 2f + 20;
        long down = SystemClock.uptimeMillis();
        // The press is held for a second of looper time before any move, long enough to count as a
        // long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // Ten equal steps from the start point to toX, idling after each so the list can react to
        // every move.
        for (int i = 1; i <= 10; i++) {
            long t = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10f, y, 0));
            idle();
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        idle();

        assertEquals(Arrays.asList("c2.png", "c1.png", "t1.png"), paths());
        // The swap touches position 0, so frames are remade from the first photo on.
        assertEquals(0, my().firstChangedIndex);
        assertTrue(MyApplication.imagesModified);
    }

    @Test
    public void removeShowsWithThreePhotosAndTakesOneOut() throws Exception {
        ImageEditActivity e = openArrange(0, 1, 2);
        my().firstChangedIndex = Integer.MAX_VALUE;
        RecyclerView grid = e.findViewById(R.id.gallery_grid);
        // The arrange screen shows the close button with three photos.
        View close = row(grid, 2).findViewById(R.id.close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        idle();
        assertEquals(Arrays.asList("c1.png", "c2.png"), paths());
        // Removing index 2 marks index 1, the photo before it, as the first one changed.
        assertEquals(1, my().firstChangedIndex);
        assertTrue(MyApplication.imagesModified);
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.close).getVisibility());
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.close).getVisibility());
    }

    @Test
    public void emptySelectionShowsTheEmptyView() {
        // Started with nothing picked, so the screen has no photos to show.
        ImageEditActivity e = start(ImageEditActivity.class, new Intent(app, ImageEditActivity.class));
        assertEquals(View.VISIBLE, e.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.gallery_grid).getVisibility());
    }

    @Test
    public void doneOpensThePreview() throws Exception {
        ImageEditActivity e = openArrange(0, 1, 2);
        // Calls the menu handler directly with a fake item instead of opening the menu.
        e.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertFalse(my().isEditMode);
        assertEquals(PreviewActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        assertFalse(e.isFinishing());
    }

    @Test
    public void fromThePreviewDoneAndBackReturnOk() throws Exception {
        pickFromHome(0, 1, 2);
        Intent fromPreview = new Intent(app, ImageEditActivity.class).putExtra("extra_from_preview", true);
        ImageEditActivity e = start(ImageEditActivity.class, fromPreview);
        e.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertFalse(my().isEditMode);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        assertTrue(e.isFinishing());

        // Reopening with the same intent turns edit mode back on, so back has something to clear.
        ImageEditActivity back = start(ImageEditActivity.class, fromPreview);
        assertTrue(my().isEditMode);
        back.onBackPressed();
        assertFalse(my().isEditMode);
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
    }
}
