/*
 * Runs the saved-videos album, the single-video player, the list player and the progress screen
 * under Robolectric, starting each screen from the intent the previous one started. Tests that
 * need saved videos first make real mp4 files with the ffmpeg program in StorageUtils.outputDir
 * and stamp each file's modification time. setUp registers MediaStoreProvider before any activity
 * is built, so the album's queries find those files. Each test creates the next activity from the
 * captured intent, which stands in for the system launching it and also checks the extras passed
 * along.
 */
package com.video.maker.with.photo.and.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.video.maker.with.photo.and.music.app.activity.ImageSelectionActivity;
import com.video.maker.with.photo.and.music.app.activity.LauncherActivity;
import com.video.maker.with.photo.and.music.app.activity.ProgressActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoAlbumActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoPlayActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import mediastore.MediaStoreProvider;
import model.VideoItem;
import storage.StorageUtils;

/** The saved videos, the video player, the list player and the progress screen. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * The application under test; the tests read its progressListener and isEditMode fields.
     */
    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // This must come before any activity is built, so the app's media queries under the
        // "media" authority reach the provider that scans the files made by video().
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // This test's storage (the folder is read once per class loader), where the media store looks.
        StorageUtils.outputDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES + "/Video Maker");
        // video() writes into this folder, and ffmpeg fails with a nonzero exit code if the folder
        // does not exist.
        StorageUtils.outputDir.mkdirs();
    }

    /** A video of the given length in the output folder, made at the given time, as an export leaves it. */
    private static File video(String name, int seconds, long madeAt) throws Exception {
        File file = new File(StorageUtils.outputDir, name + ".mp4");
        // The lavfi color source generates a blue 64x64 clip of the given length, and -y
        // overwrites a file of the same name. Stderr is merged into stdout but never read; with -v
        // error, ffmpeg prints almost nothing.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "color=c=blue:s=64x64:d=" + seconds, "-pix_fmt", "yuv420p", file.getAbsolutePath())
                .redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        // The album's newest-first order and its date text come from this modification time, not
        // from the time ffmpeg wrote the file.
        assertTrue(file.setLastModified(madeAt));
        return file;
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, such as work posted after loading or
        // deleting, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next() {
        // Removes and returns the oldest started intent not yet taken, or null if there is none,
        // so each call consumes one launch.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Home, then its "More" tile, which opens the saved videos. */
    private static VideoAlbumActivity openAlbumFromHome() {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The tap only records an intent; no album exists until the next lines build one from that
        // intent.
        home.findViewById(R.id.ll_mainitem_more).performClick();
        Intent intent = next();
        assertEquals(VideoAlbumActivity.class.getName(), intent.getComponent().getClassName());
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class, intent).setup().get();
        idle();
        return album;
    }

    private static RecyclerView.ViewHolder row(VideoAlbumActivity album, int position) {
        RecyclerView list = album.findViewById(R.id.album_recycler);
        // A RecyclerView gives no holder for a position that has not been laid out. Measuring and
        // laying it out at a fixed 480x1600 binds the first rows, which are the ones the tests
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A saved video tapped in the album opens the player with its path. */
    private VideoPlayActivity openPlayer(File file) {
        VideoAlbumActivity album = openAlbumFromHome();
        // Position 0 is the newest video, so callers save only the one file they expect to open.
        row(album, 0).itemView.findViewById(R.id.url_play_layout).performClick();
        Intent intent = next();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The player receives the file's absolute path in EXTRA_TEXT.
        assertEquals(file.getAbsolutePath(), intent.getStringExtra(Intent.EXTRA_TEXT));
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void albumListsTheSavedVideosNewestFirstWithNameLengthAndDate() throws Exception {
        // The older file gets the earlier time and is 1 second long. The newer file gets the later
        // time and is 2 seconds long, so their lengths read "00:01" and "00:02".
        video("older", 1, 1_600_000_000_000L);
        video("newer", 2, 1_700_000_000_000L);
        VideoAlbumActivity album = openAlbumFromHome();
        assertEquals("My Videos", text(album.toolbar, R.id.album_toolbar_title));
        assertEquals(View.GONE, album.findViewById(R.id.album_empty_view).getVisibility());
        assertEquals(View.VISIBLE, album.findViewById(R.id.album_promo_section).getVisibility());
        View first = row(album, 0).itemView;
        View second = row(album, 1).itemView;
        assertEquals("newer", text(first, R.id.pathText));
        assertEquals("00:02", text(first, R.id.video_duration_text));
        // The expected date uses the same default formatter, so the check does not depend on the
        // locale.
        assertEquals(java.text.DateFormat.getDateInstance().format(1_700_000_000_000L), text(first, R.id.dateText));
        assertEquals("older", text(second, R.id.pathText));
        assertEquals("00:01", text(second, R.id.video_duration_text));
    }

    @Test
    public void deleteAsksThenRemovesTheRowAndTheFile() throws Exception {
        File older = video("older", 1, 1_600_000_000_000L);
        File newer = video("newer", 1, 1_700_000_000_000L);
        VideoAlbumActivity album = openAlbumFromHome();
        androidx.appcompat.widget.Toolbar rowMenu = row(album, 0).itemView.findViewById(R.id.toolBar);
        assertEquals(1, rowMenu.getMenu().size());
        // This fires the row menu's delete item as if it were tapped; it returns true only when
        // the item was handled.
        assertTrue(rowMenu.getMenu().performIdentifierAction(R.id.action_delete_video, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The file is still there while the dialog is open, so nothing is deleted before the user
        // confirms.
        assertTrue(newer.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion and the list refresh that follow the confirmation run before the
        // checks.
        idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, ((RecyclerView) album.findViewById(R.id.album_recycler)).getAdapter().getItemCount());
        assertEquals("older", text(row(album, 0).itemView, R.id.pathText));
    }

    @Test
    public void emptyAlbumOffersToCreateAVideo() {
        // No video is made in this test, so the album shows its empty view.
        VideoAlbumActivity album = openAlbumFromHome();
        View empty = album.findViewById(R.id.album_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        assertEquals(ImageSelectionActivity.class.getName(), next().getComponent().getClassName());
        // A video started from the empty album is a new one, not an edit.
        assertFalse(app.isEditMode);
    }

    @Test
    public void playerShowsTheLengthOncePreparedAndTicksOnlyWhilePlaying() throws Exception {
        File file = video("clip", 2, 1_700_000_000_000L);
        VideoPlayActivity player = openPlayer(file);
        ShadowVideoView view = shadowOf((VideoView) player.videoView);
        assertEquals(file.getAbsolutePath(), view.getVideoPath());
        assertEquals("Video Player", text(player.toolbar, R.id.toolbar_title));
        assertEquals(View.VISIBLE, player.findViewById(R.id.home_layout).getVisibility());

        // ShadowMediaPlayer can only prepare a source that has registered info; here that is a
        // duration of 2000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(file.getAbsolutePath());
        mp.prepare();
        // The shadowed VideoView never prepares on its own, so the test calls the activity's
        // listener with a prepared player. The bar's maximum becomes 2000 and the length text
        // becomes "00:02".
        view.getOnPreparedListener().onPrepared(mp);
        assertEquals(2000, player.seekBar.getMax());
        assertEquals("00:00", player.titleText.getText().toString());
        assertEquals("00:02", player.durationText.getText().toString());

        // The VideoView shadow keeps its own duration, separate from the MediaPlayer prepared
        // above.
        view.setDuration(2000);
        player.findViewById(R.id.url_video_view).performClick();
        assertTrue(player.videoView.isPlaying());
        // Moving the looper clock by 100 ms runs the scheduled progress update. 1500 ms shows as
        // "00:01" because whole seconds are kept and the rest is dropped.
        player.videoView.seekTo(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("00:01", player.titleText.getText().toString());
        assertEquals(1500, player.seekBar.getProgress());
        assertTrue(player.handler.hasCallbacks(player.progressUpdater));

        // Tapping the play layout while playing pauses the video and removes the pending progress
        // update.
        player.findViewById(R.id.url_play_layout).performClick();
        assertFalse(player.videoView.isPlaying());
        assertTrue(player.isPaused);
        assertFalse(player.handler.hasCallbacks(player.progressUpdater));
        // After the pause, a jump to 0 plus 500 ms of looper time leaves the bar at 1500, which
        // shows that no update runs while paused.
        player.videoView.seekTo(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1500, player.seekBar.getProgress());
    }

    @Test
    public void seekingMovesThePlayerToTheBarsPosition() throws Exception {
        VideoPlayActivity player = openPlayer(video("clip", 2, 1_700_000_000_000L));
        player.findViewById(R.id.url_video_play_ic).performClick();
        // onPrepared is not called in this test, so the bar's range is set by hand for
        // setProgress(1200) to hold.
        player.seekBar.setMax(2000);
        // Starting a drag removes the progress update, so ticks cannot overwrite the bar the user
        // is moving.
        player.onStartTrackingTouch(player.seekBar);
        assertFalse(player.handler.hasCallbacks(player.progressUpdater));
        player.seekBar.setProgress(1200);
        // Releasing the bar seeks the video to the bar's value and schedules the updates again.
        player.onStopTrackingTouch(player.seekBar);
        assertEquals(1200, player.videoView.getCurrentPosition());
        assertTrue(player.handler.hasCallbacks(player.progressUpdater));
    }

    @Test
    public void shareSendsTheVideoToTheInstalledAppOrSaysToInstallIt() throws Exception {
        File file = video("clip", 1, 1_700_000_000_000L);
        VideoPlayActivity player = openPlayer(file);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Only WhatsApp is made to look installed, so Facebook takes the not-installed path below.
        shadowOf(player.getPackageManager()).installPackage(whatsapp);

        player.findViewById(R.id.share_whatsapp_layout).performClick();
        // The share opens a chooser whose EXTRA_INTENT is the actual send intent.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video is shared as a content Uri from the app's file provider, not as a file path.
        assertEquals("content", uri.getScheme());
        assertEquals(player.getString(R.string.file_provider_authority), uri.getAuthority());

        player.findViewById(R.id.share_facebook_layout).performClick();
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
        // A missing app only shows a toast; no activity is started.
        assertEquals(null, next());

        player.findViewById(R.id.share_other_layout).performClick();
        send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        // The generic share targets no package and reuses the same content Uri.
        assertEquals(null, send.getPackage());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backFromThePlayerOpensTheAlbumAndBackFromThereGoesHome() throws Exception {
        VideoPlayActivity player = openPlayer(video("clip", 1, 1_700_000_000_000L));
        player.onBackPressed();
        Intent intent = next();
        assertEquals(VideoAlbumActivity.class.getName(), intent.getComponent().getClassName());
        // The album is opened with this flag set, which marks that it came from the player.
        assertTrue(intent.getBooleanExtra("EXTRA_FROM_VIDEO", false));
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class, intent).setup().get();
        album.onBackPressed();
        assertEquals(LauncherActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(album.isFinishing());
    }

    /**
     * Builds the video list the list player receives in SER_VIDEO_DATA; only each item's path is
     * set.
     */
    private static ArrayList<VideoItem> items(String... paths) {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (String path : paths) {
            VideoItem item = new VideoItem();
            item.path = path;
            list.add(item);
        }
        return list;
    }

    @Test
    public void listPlayerNextWrapsToTheFirstVideo() {
        Intent intent = new Intent(app, VideoPlayer.class)
                .putExtra("SER_VIDEO_DATA", items("/a.mp4", "/b.mp4")).putExtra("VIDEO_POS", 1);
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        assertEquals("/b.mp4", shadowOf(player.videoView).getVideoPath());
        // MediaController's next button has a framework id, so it is looked up in the system
        // resources.
        int nextId = Resources.getSystem().getIdentifier("next", "id", "android");
        // Next from the last index, 1, wraps around to index 0.
        player.mediaController.findViewById(nextId).performClick();
        assertEquals("/a.mp4", shadowOf(player.videoView).getVideoPath());
    }

    @Test
    public void listPlayerKeepsThePositionAcrossRecreationAndAReturn() {
        Intent intent = new Intent(app, VideoPlayer.class)
                .putExtra("SER_VIDEO_DATA", items("/a.mp4")).putExtra("VIDEO_POS", 0);
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, intent).setup();
        controller.get().videoView.seekTo(700);
        // recreate() replaces the activity instance, so the position read afterwards comes from
        // the new instance's view.
        controller.recreate();
        assertEquals(700, controller.get().videoView.getCurrentPosition());
        controller.get().videoView.seekTo(900);
        // A full pause, stop, restart, start and resume cycle on the same instance must also keep
        // 900.
        controller.pause().stop().restart().start().resume();
        assertEquals(900, controller.get().videoView.getCurrentPosition());
    }

    @Test
    public void progressScreenShowsBothPhasesAndOpensThePlayerWhenDone() {
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        // Setting up the progress screen registers it as the app's progress listener.
        assertEquals(progress, app.progressListener);
        app.progressListener.onPreparingProgress(60);
        // 60 during preparing shows 15%, and 60 during creating shows 70%. Both fit preparing
        // filling the first quarter (60 × 0.25 = 15) and creating the rest (25 + 60 × 0.75 = 70).
        assertEquals("Preparing Video 15%", progress.headerText.getText().toString());
        app.progressListener.onProgress(60);
        assertEquals("Creating Video 70%", progress.headerText.getText().toString());

        app.progressListener.onComplete("/sdcard/Movies/video.mp4");
        Intent intent = next();
        assertNotNull(intent);
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/sdcard/Movies/video.mp4", intent.getStringExtra(Intent.EXTRA_TEXT));
        // Completing the export opens the player on the output path and closes the progress
        // screen.
        assertTrue(progress.isFinishing());
    }
}
