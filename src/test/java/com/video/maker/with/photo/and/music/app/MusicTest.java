/*
 * Tests the app's song handling under Robolectric using real audio made by the external ffmpeg and
 * ffprobe tools. Tones are written to an emulated Music folder, and ffprobe measures each one.
 * Each length is registered with ShadowMediaPlayer, so the emulated player reports the true
 * duration. Each test then opens the preview or the song-edit screen and pumps the main looper
 * until background loading finishes. It checks the chosen song, the waveform selection, the
 * playback window, the saved file and the error dialog against figures that ffprobe computes
 * independently.
 */
package com.video.maker.with.photo.and.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;
import model.ImageItem;
import storage.StorageUtils;

/** The default song, and choosing, trimming and saving a song from the device. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * The running application, cast so tests can reset and read its shared song and image
     * selection fields.
     */
    private MyApplication app;
    /**
     * Folder on emulated external storage where song() writes its tones and where the wav test
     * puts its file.
     */
    private File music;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Registers MediaStoreProvider under the authority "media", so media queries made during
        // the test are answered by it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
    }

    /** Runs a command of Debian's ffmpeg tools and answers its first output line. */
    private static String run(String... command) throws Exception {
        // Stderr is merged into stdout, so the one line read is either the tool's answer or its
        // first error message.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line = reader.readLine();
            // A non-zero exit fails the test, with the whole command as the message, before any
            // half-read output is used.
            assertEquals(String.join(" ", command), 0, process.waitFor());
            return line;
        }
    }

    private static double probeSeconds(File file) throws Exception {
        // With csv=p=0, ffprobe prints only the container duration in seconds, such as "6.024000",
        // which parses to 6.024.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getAbsolutePath()));
    }

    /** Tells Robolectric's player how long the file is, as ffprobe reads it. */
    private static void playable(File file) throws Exception {
        // MediaInfo wants milliseconds, so 6.024 s is scaled and rounded to 6024. The entry is
        // keyed by absolute path, so the app must open the file by that same path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo((int) Math.round(probeSeconds(file) * 1000), 0));
    }

    /** A tone on the device's storage, as a song the user has. */
    private File song(String name, int seconds) throws Exception {
        File file = new File(music, name);
        // The lavfi sine source makes a 440 Hz tone of the given length, encoded at 64 kbit/s. The
        // .mp3 extension picks the format, and -y overwrites a file left from earlier.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-b:a", "64k", file.getAbsolutePath());
        // Registration comes after encoding because playable() probes the finished file.
        playable(file);
        return file;
    }

    private static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // A deadline of 20 seconds of real time, not looper time, since decoding runs on real
        // background threads.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked first, so an already-true state returns at once. Otherwise each
        // pass sleeps 10 ms for background work, then runs queued main-looper tasks so posted
        // results land.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the song screen as the preview's music button does, and waits for the first song. */
    private SongEditActivity open() throws Exception {
        SongEditActivity activity = Robolectric.buildActivity(SongEditActivity.class,
                new Intent(app, SongEditActivity.class)).setup().get();
        // Both fields must be set: the first song is decoded into soundFile and its player has
        // been created.
        waitFor("the first song", () -> activity.soundFile != null && activity.mediaPlayer != null);
        // Advances the paused looper clock so delayed UI work queued after loading also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    /** Lets ms pass on a screen that is drawn 50 times a second, as a phone's display does. */
    private static void play(SongEditActivity activity, int ms) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap throws on a zero
        // width or height, so this needs an activity that has been set up and laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Each 20 ms step advances the looper clock, then draws once. For example, 500 ms gives 25
        // steps and 25 draws, so anything the screen does while drawing happens once per simulated
        // frame.
        for (int t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
    }

    private static void type(TextView field, String text) {
        // Focus comes first so the field is the focused one when its text listeners react. The
        // idle call then runs anything they posted.
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void defaultSongIsSelectedWithItsDuration() throws Exception {
        // Where the preview is expected to copy the default song: temp.mp3 in .temp_audio under
        // the audio directory.
        File temp = new File(new File(StorageUtils.getAudioDir(app), ".temp_audio"), "temp.mp3");
        File bundled = new File(app.getCacheDir(), "bundled.mp3");
        // The raw resource is copied to a real file so ffprobe, an outside process, can measure
        // it.
        try (FileOutputStream out = new FileOutputStream(bundled)) {
            out.write(app.getResources().openRawResource(R.raw.default_song).readAllBytes());
        }
        // Player info is keyed to the temp path, not the bundled copy, because the preview is
        // expected to play the song from there.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(temp.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo((int) Math.round(probeSeconds(bundled) * 1000), 0));
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.selectedImages.clear();
        // Two selection entries that both point at the one photo file, each picked once.
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            item.path = photo.getAbsolutePath();
            item.count = 1;
            app.selectedImages.add(item);
        }
        // Clearing both fields leaves the preview to pick the default song on its own.
        app.selectedSong = null;
        app.songChosen = false;

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class)).setup().get();
        waitFor("the default song", () -> app.selectedSong != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(temp.getAbsolutePath(), app.selectedSong.path);
        // Matching byte lengths show the temp file is a complete copy of the bundled song.
        assertEquals(bundled.length(), temp.length());
        // A 1 ms tolerance absorbs the rounding done when the duration was registered.
        assertEquals(probeSeconds(bundled) * 1000, app.selectedSong.duration, 1);
        assertFalse(app.songChosen);
        assertNotNull("the preview's music is rebuilt for it", preview.mediaPlayer);
        assertEquals(app.selectedSong.duration, preview.mediaPlayer.getDuration());
    }

    @Test
    public void listShowsTheDeviceSongsAndATapLoadsOne() throws Exception {
        song("Alpha.mp3", 6);
        File beta = song("Beta.mp3", 9);
        SongEditActivity activity = open();

        RecyclerView list = activity.findViewById(R.id.itemRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        CheckBox first = list.getChildAt(0).findViewById(R.id.check_box);
        CheckBox second = list.getChildAt(1).findViewById(R.id.check_box);
        assertEquals("Alpha", first.getText().toString());
        assertEquals("Beta", second.getText().toString());
        // The first row starts checked because open() waited for the first song to load.
        assertTrue(first.isChecked());

        second.performClick();
        // A matching lengths[0] shows the waveform has been rebuilt for Beta, not just the file
        // reference swapped.
        waitFor("Beta", () -> activity.soundFile != null && activity.songFile.equals(beta)
                && activity.waveformView.lengths[0] == activity.soundFile.getNumFrames() && activity.isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Counting read packets gives the number of MP3 frames, one packet per frame, to compare
        // with the app's own frame count.
        int frames = Integer.parseInt(run("ffprobe", "-v", "error", "-count_packets", "-show_entries",
                "stream=nb_read_packets", "-of", "csv=p=0", beta.getAbsolutePath()));
        assertEquals(frames, activity.soundFile.getNumFrames());
        // Each frame holds 1152 samples at 44100 Hz. For example, 345 frames × 1152 / 44100 ≈
        // 9.012 s, which must agree with ffprobe's duration to within 0.06 s.
        double seconds = frames * 1152 / 44100.0;
        assertEquals(probeSeconds(beta), seconds, 0.06);
        // The end label shows whole seconds, then the rounded fraction as two digits: 9.012 gives
        // "9.01".
        assertEquals(String.format("%d.%02d", (int) seconds, (int) Math.round((seconds % 1) * 100)),
                ((TextView) activity.findViewById(R.id.endtime)).getText().toString());
        assertEquals("Beta", activity.getTitle().toString());
        list = activity.findViewById(R.id.itemRecyclerView);
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.check_box)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.check_box)).isChecked());
    }

    @Test
    public void savingAMiddleRangeSelectsAShorterSong() throws Exception {
        song("Long.mp3", 10);
        SongEditActivity activity = open();
        // Start at 2 s and end at 6 s of a 10 s song, a range that touches neither end.
        type(activity.startTimeView, "2");
        type(activity.endTimeView, "6");

        shadowOf(activity).clickMenuItem(R.id.action_save);
        // Saving runs off the main thread, and the activity finishes when it is done, so finishing
        // marks the end of the save.
        waitFor("the save", activity::isFinishing);

        File saved = new File(new File(StorageUtils.getBaseDir(app), ".temp_audio"), "temp.mp3");
        assertEquals(saved.getAbsolutePath(), app.selectedSong.path);
        // The application holds the very object the activity built, not a copy.
        assertSame(activity.selectedSong, app.selectedSong);
        // 6 − 2 = 4 s, reported exactly as 4000 ms.
        assertEquals(4000, app.selectedSong.duration);
        assertEquals(4.0, probeSeconds(saved), 0.06);
        // Decodes the whole saved file into ffmpeg's null output; the exit-status check in run()
        // fails the test if the file cannot be decoded.
        run("ffmpeg", "-v", "error", "-i", saved.getAbsolutePath(), "-f", "null", "-");
    }

    @Test
    public void aFileItCannotReadIsReported() throws Exception {
        File wav = new File(music, "Voice.wav");
        // A 2 s wav file, which the song screen is expected to refuse.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=2", wav.getAbsolutePath());
        playable(wav);
        // The activity is built directly rather than through open(), because no song ever loads
        // here.
        SongEditActivity activity = Robolectric.buildActivity(SongEditActivity.class,
                new Intent(app, SongEditActivity.class)).setup().get();
        // ProgressDialog is a subclass of AlertDialog, so the loading dialog is skipped to wait
        // for the error dialog itself.
        waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is the prefix string, a space, and the file's extension.
        assertEquals(app.getString(R.string.file_type_prefix) + " wav", shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.alert_title_failure), shadowOf(dialog).getTitle().toString());
        // Dismissing the error with its positive button is what closes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typedStartAndEndMoveTheSelection() throws Exception {
        song("Song.mp3", 8);
        SongEditActivity activity = open();

        type(activity.startTimeView, "2.5");
        type(activity.endTimeView, "5");
        // 44100 Hz, 1152 samples a frame, one pixel a frame
        assertEquals(96, activity.waveformView.selectionStart);
        // 2.5 s × 44100 / 1152 ≈ 95.7, rounded to 96. 5 s ≈ 191.4, which gives 191.
        assertEquals(191, activity.waveformView.selectionEnd);
        // "5x" is not a number, so the end position keeps 191 from the last valid entry.
        type(activity.endTimeView, "5x");
        assertEquals(191, activity.endPos);
    }

    @Test
    public void playFromTheStartMarkerStopsAtTheEndMarker() throws Exception {
        song("Song.mp3", 8);
        SongEditActivity activity = open();
        type(activity.startTimeView, "1");
        type(activity.endTimeView, "3");

        // Playback starts at the 1 s start marker.
        activity.findViewById(R.id.play).performClick();
        assertTrue(activity.isPlaying);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(activity.getString(R.string.stop), activity.findViewById(R.id.play).getContentDescription());
        play(activity, 500);
        assertTrue(activity.isPlaying);
        // Starting at 1000 ms, half a second of looper time puts the position past 1200.
        assertTrue(activity.mediaPlayer.getCurrentPosition() > 1200);

        // 2500 ms more would reach 4000 ms, past the 3 s end marker, so playback must stop there.
        // The 60 ms tolerance covers about three 20 ms frames.
        play(activity, 2500);
        assertFalse(activity.isPlaying);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(3000, activity.mediaPlayer.getCurrentPosition(), 60);
        assertEquals(activity.getString(R.string.play), activity.findViewById(R.id.play).getContentDescription());
    }
}
