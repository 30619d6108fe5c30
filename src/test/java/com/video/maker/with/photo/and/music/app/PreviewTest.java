/*
 * Robolectric tests of the preview screen, from frame rendering through playback, pickers, theme,
 * effect and speed changes to the back button. Each test starts with three solid-colour photos,
 * the FADE theme and a frame duration of 2, then calls open() to build the activity, which asks
 * for an ImageCreatorService start. render() runs the last such start and blocks until the static
 * ImageCreatorService.isFinished flag turns true. The static flags MyApplication.stopRequested and
 * ImageCreatorService.isFinished are shared between the service, the activity and these tests, so
 * setUp and tearDown reset them. The results seen here give 30 frames for each photo after the
 * first, which is 2 seconds of clock time at a frame duration of 2.
 */
package com.video.maker.with.photo.and.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.video.maker.with.photo.and.music.app.activity.ImageEditActivity;
import com.video.maker.with.photo.and.music.app.activity.ImageSelectionActivity;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.service.ImageCreatorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.editor.BaseApplication;
import model.ImageItem;
import storage.StorageUtils;
import themes.Theme;

/** The preview screen, its frame rendering, playback and pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {
    /**
     * One colour for each photo index, so photo(i) takes i from 0 to 3 and every photo can be told
     * apart by a single pixel.
     */
    private static final int[] COLOURS = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};

    private MyApplication app;
    private ActivityController<PreviewActivity> controller;
    private PreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        // Gives any media source a duration of 3000 ms and no preparation delay, so a player made
        // for a song prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // These statics keep their values from earlier tests in the same run, so each one is reset
        // here before the screen is opened.
        MyApplication.stopRequested = false;
        ImageCreatorService.isFinished = false;
        app.selectedTheme = Theme.FADE;
        app.frameDuration = 2f;
        app.selectedImages.clear();
        for (int i = 0; i < 3; i++) {
            app.selectedImages.add(photo(i));
        }
    }

    @After
    public void tearDown() throws Exception {
        // Lets a run still going end before the next test.
        MyApplication.stopRequested = true;
        Thread.sleep(50);
    }

    /** A photo file of one colour, as the picker would add it. */
    private ImageItem photo(int i) throws Exception {
        // Each index writes its own PNG in the cache directory, so photos made for one test do not
        // share a file.
        File file = new File(app.getCacheDir(), "photo" + i + ".png");
        // A 360 by 240 bitmap in one colour; PNG is lossless, so the decoded pixels keep the exact
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(360, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOURS[i]);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        // A count of 1 adds the photo to the list once.
        item.count = 1;
        return item;
    }

    /** Opens the preview as the arrange screen does. */
    private void open() {
        // setup() runs the activity through create, start and resume, which is where it asks for
        // the rendering service.
        controller = Robolectric.buildActivity(PreviewActivity.class, new Intent(app, PreviewActivity.class)).setup();
        activity = controller.get();
        // Runs the work the activity posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the ImageCreatorService start the screen asked for last, and waits for its end. */
    private Intent render() throws Exception {
        Intent intent = null;
        // Drains the queue of started services and keeps only the last one, so earlier starts do
        // not matter.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            intent = next;
        }
        assertNotNull("no ImageCreatorService started", intent);
        assertEquals(ImageCreatorService.class.getName(), intent.getComponent().getClassName());
        // Cleared before starting, so a true value left by an earlier run cannot end the wait too
        // soon.
        ImageCreatorService.isFinished = false;
        // startCommand(0, 1) passes no flags and start id 1. The wait that follows implies the
        // rendering ends off the test thread.
        Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1);
        waitFinished();
        return intent;
    }

    private void waitFinished() throws Exception {
        // Polls every 20 ms for up to 60 s, then fails if the service has still not set
        // isFinished.
        long end = System.currentTimeMillis() + 60000;
        while (!ImageCreatorService.isFinished && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("rendering did not end", ImageCreatorService.isFinished);
    }

    private void ticks(int n) {
        // One tick each secondsPerFrame * 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(activity.secondsPerFrame * 50) * n));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void layout(RecyclerView recycler) {
        // Measures and lays the list out at exactly 1080 by 1000. Without a layout pass,
        // findViewHolderForAdapterPosition finds no rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1000);
    }

    private void clickItem(int recyclerId, int position, int viewId) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        layout(recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        // Clicks the given child view of the row, then idles the main looper so the handler's
        // posted work has run.
        holder.itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threePhotosGiveSixtyFramesOfTheCrossFade() throws Exception {
        open();
        Intent intent = render();
        assertEquals("FADE", intent.getStringExtra("selected_theme"));
        // Three photos give two changes of 30 frames each: 2 × 30 = 60.
        assertEquals(60, app.frames.size());
        File dir = new File(StorageUtils.getBaseDir(app), "FADE");
        // Each theme writes its frames into a folder named after the theme, under the base storage
        // directory.
        assertTrue(app.frames.get(15).startsWith(dir.getAbsolutePath()));
        // Frame 15 is halfway through the first 30-frame change, from photo 0 (red) to photo 1
        // (blue).
        Bitmap frame = BitmapFactory.decodeFile(app.frames.get(15));
        int pixel = frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
        // Halfway from red to blue.
        assertTrue(Color.red(pixel) > 80 && Color.red(pixel) < 180);
        assertTrue(Color.blue(pixel) > 80 && Color.blue(pixel) < 180);
        // The view with id time_line_recycler is the seek bar, and its maximum equals the number
        // of frames.
        SeekBar seekBar = activity.findViewById(R.id.time_line_recycler);
        assertEquals(60, seekBar.getMax());
        // 60 frames at 30 frames for every 2 seconds give 4 seconds.
        assertEquals("00:04", text(R.id.total_time_view));
    }

    @Test
    public void ticksMoveTheSeekBarAndTheClock() throws Exception {
        open();
        render();
        ticks(45);
        SeekBar seekBar = activity.findViewById(R.id.time_line_recycler);
        // Each tick draws the next frame (the clock also moves a little on each redraw).
        int played = seekBar.getProgress();
        // The range allows for ticks that are spent on clock redraws and not on frames.
        assertTrue(played >= 35 && played <= 45);
        // The secondary progress tracks rendered frames, and all 60 are ready here.
        assertEquals(60, seekBar.getSecondaryProgress());
        // 30 frames last 2 s. For example, 40 played gives 40 / 30 × 2 = 2.67, cut to 2, so the
        // clock reads "00:02".
        int seconds = (int) (played / 30f * 2);
        assertEquals(String.format("00:%02d", seconds), text(R.id.current_time_view));
        assertEquals("00:04", text(R.id.total_time_view));
        // The end wraps to the start, paused.
        ticks(40);
        assertEquals(0, seekBar.getProgress());
        assertTrue(activity.overlayTask.paused);
    }

    @Test
    public void aChosenSongStillGivesOneFrameLoop() throws Exception {
        app.songChosen = true;
        open();
        render();
        ticks(10);
        // Two frame loops would play about twice as many frames.
        int played = ((SeekBar) activity.findViewById(R.id.time_line_recycler)).getProgress();
        // Ten ticks allow at most ten frames, so the upper bound shows that a second loop is not
        // running.
        assertTrue(played + " frames", played >= 5 && played <= 10);
    }

    @Test
    public void tapPausesAndResumes() throws Exception {
        open();
        render();
        ticks(5);
        // A click on the overlay toggles overlayTask.paused.
        activity.findViewById(R.id.overlay).performClick();
        ticks(10);
        SeekBar seekBar = activity.findViewById(R.id.time_line_recycler);
        int paused = seekBar.getProgress();
        assertTrue(activity.overlayTask.paused);
        ticks(10);
        // While paused, ten more ticks leave the progress exactly where it was.
        assertEquals(paused, seekBar.getProgress());
        activity.findViewById(R.id.overlay).performClick();
        ticks(10);
        assertFalse(activity.overlayTask.paused);
        assertTrue(seekBar.getProgress() > paused);

        // A pause and a resume within one frame's delay still leave one frame loop.
        activity.findViewById(R.id.overlay).performClick();
        activity.findViewById(R.id.overlay).performClick();
        int resumed = seekBar.getProgress();
        ticks(10);
        // At most one frame per tick over ten ticks.
        assertTrue((seekBar.getProgress() - resumed) + " frames", seekBar.getProgress() - resumed <= 10);
    }

    @Test
    public void aNewSongReleasesThePlayerOfTheOldOne() throws Exception {
        open();
        // The default song is copied off the main thread, then its player is made.
        for (long end = System.currentTimeMillis() + 20000; activity.mediaPlayer == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MediaPlayer first = activity.mediaPlayer;
        assertNotNull(first);
        activity.findViewById(R.id.store_btn).performClick();
        // The store button starts an activity for a result, and even a cancelled result makes a
        // new player.
        Intent music = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(music, Activity.RESULT_CANCELED, null);
        assertNotSame(first, activity.mediaPlayer);
        // END is the state of a player after release(), so the old player is no longer usable.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void aNewThemeRendersIntoItsFolder() throws Exception {
        open();
        render();
        // Row 1 of the theme list is SLIDE, and the choice is also kept in the "theme"
        // preferences.
        clickItem(R.id.theme_recycler, 1, R.id.click_area);
        assertEquals(Theme.SLIDE, app.selectedTheme);
        assertEquals("SLIDE", app.getSharedPreferences("theme", 0).getString("current_theme", null));
        // A theme change asks for a new service start, and render() picks up that newest one.
        Intent intent = render();
        assertEquals("SLIDE", intent.getStringExtra("selected_theme"));
        assertEquals(60, app.frames.size());
        // The frames of the new run live in the SLIDE folder, not the FADE one.
        assertTrue(app.frames.get(0).startsWith(new File(StorageUtils.getBaseDir(app), "SLIDE").getAbsolutePath()));
        // Frame 15 of the slide: the left half is still the first photo, the right half the second.
        Bitmap frame = BitmapFactory.decodeFile(app.frames.get(15));
        // At x = 100 the first photo (red) is still showing, and at x = 620 the second photo
        // (blue) has come in.
        assertTrue(Color.red(frame.getPixel(100, 240)) > 200);
        assertTrue(Color.blue(frame.getPixel(620, 240)) > 200);
    }

    @Test
    public void aFrameIsShownAndWrittenAndMinusOneClearsIt() throws Exception {
        // Launch count 2 picks the iv_ set.
        BaseApplication.launchCount = 2;
        open();
        // Row 1 of the effects list selects R.drawable.iv_0 as the current frame.
        clickItem(R.id.effects_recycler, 1, R.id.click_area);
        assertEquals(R.drawable.iv_0, activity.filterState.selectedResId);
        assertNotNull(activity.previewView.getDrawable());
        // The selected frame is also written as a bitmap to StorageUtils.getFrameFile, 720 pixels
        // wide.
        File file = StorageUtils.getFrameFile(activity);
        Bitmap frame = BitmapFactory.decodeFile(file.getAbsolutePath());
        assertEquals(720, frame.getWidth());
        // The centre of the frame is transparent so the photo shows through, while the corner at
        // (1, 1) is opaque.
        assertEquals(0, Color.alpha(frame.getPixel(360, 240)));
        assertEquals(255, Color.alpha(frame.getPixel(1, 1)));
        // Row 0 stands for no frame: it sets selectedResId to -1 and clears the preview image.
        clickItem(R.id.effects_recycler, 0, R.id.click_area);
        assertEquals(-1, activity.filterState.selectedResId);
        assertNull(activity.previewView.getDrawable());
    }

    @Test
    public void aSpeedChangesTheTotalTime() throws Exception {
        open();
        render();
        // The speed list has the id date_panel, and its row is clicked directly without a child
        // view.
        RecyclerView speeds = activity.findViewById(R.id.date_panel);
        layout(speeds);
        // 1, 1.5, 2, 2.5, 3: the fifth row is 3 s.
        speeds.findViewHolderForAdapterPosition(4).itemView.performClick();
        // One tick lets the posted update of the clock run.
        ticks(1);
        assertEquals(3f, app.frameDuration, 0f);
        // 60 frames at 30 frames for every 3 s give 6 s.
        assertEquals("00:06", text(R.id.total_time_view));
    }

    @Test
    public void aShorterPickRendersAgain() throws Exception {
        open();
        render();
        // The button with id choose_date_btn opens the photo picker for a result and sets
        // stopRequested so the current rendering stops.
        activity.findViewById(R.id.choose_date_btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectionActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(MyApplication.stopRequested);
        // Drops the third photo while the picker is open, as a user removing a photo would.
        app.selectedImages.remove(2);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        // Idles for a second so the work posted after the result can clear stopRequested and the
        // old frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(MyApplication.stopRequested);
        assertTrue(app.frames.isEmpty());
        render();
        // Two photos give one change of 30 frames, so the total is 2 s.
        assertEquals(30, app.frames.size());
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.time_line_recycler)).getMax());
        assertEquals("00:02", text(R.id.total_time_view));
    }

    @Test
    public void anAppendedPickRendersTheLongerList() throws Exception {
        open();
        render();
        activity.findViewById(R.id.choose_date_btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A fourth photo, yellow, is added while the picker is open.
        app.selectedImages.add(photo(3));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        // Right after the result, with no idling, stopRequested is already cleared.
        assertFalse(MyApplication.stopRequested);
        render();
        // Four photos give three changes: 3 × 30 = 90.
        assertEquals(90, app.frames.size());
        assertEquals(90, ((SeekBar) activity.findViewById(R.id.time_line_recycler)).getMax());
    }

    @Test
    public void editedPhotosRenderAgain() throws Exception {
        open();
        render();
        // The view with id widget_frame opens the photo editor for a result and pauses playback.
        activity.findViewById(R.id.widget_frame).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(activity.overlayTask.paused);
        // Swapping photos 0 and 2 puts the green photo first.
        java.util.Collections.swap(app.selectedImages, 0, 2);
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
        assertTrue(app.frames.isEmpty());
        render();
        Bitmap first = BitmapFactory.decodeFile(app.frames.get(0));
        // Frame 0 now shows the green photo, so the new order was rendered, and the progress went
        // back to the start.
        assertTrue(Color.green(first.getPixel(360, 240)) > 200);
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.time_line_recycler)).getProgress());
    }

    @Test
    public void backHidesTheSheetThenShowsTheEditorThenAsks() throws Exception {
        open();
        // The view with id txt expands the bottom sheet, and one second of idling lets the sheet
        // settle.
        activity.findViewById(R.id.txt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.sheetBehavior.getState());
        // First back press: an open sheet is hidden, and nothing else happens.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.sheetBehavior.getState());

        // Second case: with the editor layout hidden and isEditing set, back shows the editor
        // again and clears the flag.
        activity.editorLayout.setVisibility(View.GONE);
        app.isEditing = true;
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, activity.editorLayout.getVisibility());
        assertFalse(app.isEditing);

        // Third back press: with nothing left to close, the app asks before leaving.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Are you sure? \nYour video is not prepared yet!", message.getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopRequestedStopsRendering() throws Exception {
        open();
        // Starts the service from the screen's own request without the render() helper, so the
        // flag can be raised while it runs.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1);
        // Set right after the start, before 60 frames can be written.
        MyApplication.stopRequested = true;
        waitFinished();
        // Waits a little past isFinished so any frame added late would still be counted.
        Thread.sleep(100);
        assertTrue(app.frames.size() < 60);
    }
}
