/*
 * Robolectric tests that drive PreviewActivity's accept button through a real export. setUp writes
 * three single-colour PNGs and a 3 s tone with the ffmpeg command line, and open lets
 * ImageCreatorService render the frames. Each test then polls the main looper until
 * VideoPlayActivity is started or the preview finishes, and inspects the MP4 with ffprobe and
 * ffmpeg. Static flags on MyApplication, ImageCreatorService and ExportAdGate outlive a test, so
 * setUp resets them. ffmpeg and ffprobe must be on the PATH, because run fails the test on any
 * non-zero exit.
 */
package com.video.maker.with.photo.and.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.ads.ExportAdGate;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoPlayActivity;
import com.video.maker.with.photo.and.music.app.service.ImageCreatorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.editor.BaseApplication;
import model.Song;
import model.ImageItem;
import storage.StorageUtils;
import themes.Theme;

/** The accept button exports the slideshow with ffmpeg and opens the video. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportTest {
    /**
     * The photos' colours in order; the frame test expects the first picture, made from photo0, to
     * be red in the middle.
     */
    private static final int[] COLOURS = {Color.RED, Color.BLUE, Color.GREEN};

    private MyApplication app;
    private PreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every MediaPlayer source reports a 3000 ms length and no preparation delay, matching the
        // generated tone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // These statics keep their values across tests in the same process, so each one is reset
        // before every test.
        MyApplication.stopRequested = false;
        ImageCreatorService.isFinished = false;
        ExportAdGate.export = null;
        app.selectedTheme = Theme.FADE;
        // Three photos at 2 s each give the 4 s video and the 60 rendered frames that the tests
        // assert.
        app.frameDuration = 2f;
        app.selectedImages.clear();
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getCacheDir(), "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(360, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.count = 1;
            app.selectedImages.add(item);
        }
        // The song chosen in the music screen: a 3 s tone.
        File song = new File(app.getCacheDir(), "song.mp3");
        // A 440 Hz stereo sine tone, 3 s long, written as an MP3 into the cache folder.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-ac", "2", song.getAbsolutePath());
        app.selectedSong = new Song();
        app.selectedSong.path = song.getAbsolutePath();
        app.selectedSong.title = "song";
        app.selectedSong.duration = 3000;
        app.songChosen = true;
        // Offline by default; onlineWithNoAdFillTheExportStillRuns is the one test that goes
        // online, to exercise the ad gate's progress dialog.
        setOnline(false);
    }

    @After
    public void tearDown() throws Exception {
        // Raised so any work still running from the test can see it; the 50 ms sleep gives that
        // work time to react before setUp clears the flag again.
        MyApplication.stopRequested = true;
        Thread.sleep(50);
    }

    private static String run(String... cmd) throws Exception {
        // stderr is merged into the output, and stdin comes from /dev/null so ffmpeg can never
        // wait on the console. The whole output becomes the assertion message when the exit code
        // is not 0.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectInput(new File("/dev/null")).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A capabilities object with nothing added reads as no connection; online adds INTERNET
        // and VALIDATED.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Opens the preview as the arrange screen does and, if asked, lets ImageCreatorService render the frames. */
    private void open(boolean render) throws Exception {
        // setup takes the preview through create, start and resume; the idle then runs what it
        // posted, including its start of ImageCreatorService.
        activity = Robolectric.buildActivity(PreviewActivity.class, new Intent(app, PreviewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = null;
        // getNextStartedService consumes the recorded intents, so this loop keeps the last one
        // that was started.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            intent = next;
        }
        assertNotNull(intent);
        if (render) {
            // Robolectric does not run started services by itself, so the service is built from
            // the captured intent and sent one start command. The render finishes in the
            // background, so isFinished is polled for up to 60 s.
            Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 60000;
            while (!ImageCreatorService.isFinished && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(60, app.frames.size());
        }
    }

    /** Taps the toolbar's accept and waits for the screen that follows; null when the preview finishes instead. */
    private Intent accept() throws Exception {
        assertNotNull(activity.menu.findItem(R.id.accept_btn));
        // Clicks accept, then polls for up to 120 s. Each pass idles the main looper so posted
        // callbacks run, such as the one that opens the player. It returns the started intent, or
        // null once the preview is finishing.
        shadowOf(activity).clickMenuItem(R.id.accept_btn);
        long end = System.currentTimeMillis() + 120000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || activity.isFinishing()) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the export did not end");
    }

    /** Checks the player was opened with the new MP4 and returns its streams as ffprobe lists them. */
    private String exported(Intent next) throws Exception {
        assertNotNull(next);
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(activity.videoPath, path);
        // The video must land in the public output folder under a "video_" name ending in ".mp4".
        assertTrue(path.startsWith(StorageUtils.outputDir.getAbsolutePath() + "/video_") && path.endsWith(".mp4"));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        // With csv=p=0, each stream prints one line such as "video,4.000000" or "audio,3.000000".
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,duration", "-of", "csv=p=0", path);
    }

    private static float videoSeconds(String streams) {
        for (String line : streams.trim().split("\n")) {
            if (line.startsWith("video,")) {
                // substring(6) skips "video,": "video,4.000000" gives 4.0.
                return Float.parseFloat(line.substring(6).trim());
            }
        }
        throw new AssertionError("no video stream: " + streams);
    }

    @Test
    public void acceptMakesAnMp4OfTheSlideshowWithTheSong() throws Exception {
        open(true);
        shadowOf(activity).clickMenuItem(R.id.accept_btn);
        // The export shows the loading panel with the GIF and can't be started twice.
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertNull(activity.menu.findItem(R.id.accept_btn));
        assertTrue(activity.overlayTask.paused);
        Intent next = null;
        // The same wait as accept, written inline because the in-progress checks had to run first.
        for (long end = System.currentTimeMillis() + 120000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        String streams = exported(next);
        assertTrue(streams, streams.contains("audio,"));
        // Three photos at 2 s: two transitions, 4 s of frames.
        assertEquals(4f, videoSeconds(streams), 0.15f);
        // The song, 3 s, is repeated to cover the video.
        String audio = new String(Files.readAllBytes(activity.audioListFile.toPath()), StandardCharsets.UTF_8);
        // audio.txt is the ffmpeg input list for the song; it holds three lines here.
        assertEquals(3, audio.trim().split("\n").length);
        assertTrue(activity.audioFile.exists());
    }

    @Test
    public void aChosenFrameIsDrawnOverTheVideo() throws Exception {
        BaseApplication.launchCount = 2;
        open(true);
        RecyclerView frames = activity.findViewById(R.id.effects_recycler);
        // The list is measured and laid out by hand at 1080 by 1000 so that its view holders exist
        // for findViewHolderForAdapterPosition.
        frames.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        frames.layout(0, 0, 1080, 1000);
        // Item 1 is the first real frame; the assert below expects it to select R.drawable.iv_0.
        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.click_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.iv_0, activity.filterState.selectedResId);
        String streams = exported(accept());
        assertTrue(streams, streams.contains("audio,"));
        assertEquals(4f, videoSeconds(streams), 0.15f);
        // First picture: the frame's opaque border at the corner, the red photo in the middle.
        File png = new File(app.getCacheDir(), "first.png");
        run("ffmpeg", "-y", "-i", activity.videoPath, "-frames:v", "1", png.getAbsolutePath());
        Bitmap picture = BitmapFactory.decodeFile(png.getAbsolutePath());
        Bitmap frame = BitmapFactory.decodeFile(StorageUtils.getFrameFile(activity).getAbsolutePath());
        // Pixel (2,2) lies on the overlay's opaque border. Each colour channel may differ by up to
        // 40 to allow for encoding loss.
        int border = frame.getPixel(2, 2);
        int corner = picture.getPixel(2, 2);
        assertEquals(Color.red(border), Color.red(corner), 40);
        assertEquals(Color.green(border), Color.green(corner), 40);
        assertEquals(Color.blue(border), Color.blue(corner), 40);
        // Red above 200 and blue below 60 means the red first photo shows through the overlay
        // there.
        int middle = picture.getPixel(360, 240);
        assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 60);
    }

    @Test
    public void aSecondExportHasOnlyItsOwnFrames() throws Exception {
        open(true);
        exported(accept());
        // The user goes on to make another video from a new preview.
        Thread.sleep(1000);
        // Clearing frames and isFinished makes the second open wait for a fresh render instead of
        // passing at once.
        app.frames.clear();
        ImageCreatorService.isFinished = false;
        open(true);
        String streams = exported(accept());
        String list = new String(Files.readAllBytes(new File(StorageUtils.getListDir(activity), "video.txt").toPath()), StandardCharsets.UTF_8);
        // 60 lines means video.txt lists only the second render's frames; frames left over from
        // the first export would make 120.
        assertEquals(60, list.trim().split("\n").length);
        assertEquals(4f, videoSeconds(streams), 0.15f);
    }

    @Test
    public void aFailingFfmpegRunShowsTheUnsupportedToast() throws Exception {
        // A song file that is no audio: the join fails.
        File song = new File(app.getCacheDir(), "broken.mp3");
        // Text in a file named .mp3: joining it fails, and the preview finishes with the toast
        // instead of opening the player.
        Files.write(song.toPath(), "not audio".getBytes(StandardCharsets.UTF_8));
        app.selectedSong.path = song.getAbsolutePath();
        open(true);
        assertNull(accept());
        assertTrue(activity.isFinishing());
        assertEquals("Device Does not Support. Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineWithNoAdFillTheExportStillRuns() throws Exception {
        setOnline(true);
        open(true);
        Intent next = accept();
        // Online, the gate builds a progress dialog; with no ad fill it has been dismissed and
        // ExportAdGate.export cleared by the time the video opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(android.R.id.progress));
        assertFalse(dialog.isShowing());
        assertNull(ExportAdGate.export);
        String streams = exported(next);
        assertTrue(streams, streams.contains("audio,"));
    }

    @Test
    public void acceptBeforeTheFramesAreReadyOnlyToasts() throws Exception {
        open(false);
        // With no render, ImageCreatorService.isFinished is still false, so accept only toasts and
        // leaves the menu, panel and ad gate untouched.
        shadowOf(activity).clickMenuItem(R.id.accept_btn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.frames_not_ready), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.menu.findItem(R.id.accept_btn));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertNull(ExportAdGate.export);
    }
}
