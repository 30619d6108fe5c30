package storage;

import android.content.Context;
import android.os.Environment;

import com.video.maker.with.photo.and.music.app.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * Where the app keeps its files: the finished videos in a public folder (which the album lists),
 * and its work files (theme frames, ffmpeg lists, audio, the frame overlay) in its own storage.
 */
public class StorageUtils {
    /** The folder of the finished videos. */
    public static File outputDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES + "/VideoMaker");

    public static void createFolder(String path) {
        new File(path).mkdirs();
    }

    /** The app's work folder; each theme renders its frames into a folder of that name in it. */
    public static File getBaseDir(Context context) {
        File dir = new File(context.getFilesDir(), "work");
        dir.mkdirs();
        return dir;
    }

    /** The ffmpeg input lists (audio.txt, video.txt). */
    public static File getListDir(Context context) {
        return new File(getBaseDir(context), "list");
    }

    public static File getAudioDir(Context context) {
        File dir = new File(getBaseDir(context), "audio");
        dir.mkdirs();
        return dir;
    }

    /** The chosen frame overlay, scaled to the video's size. */
    public static File getFrameFile(Context context) {
        return new File(getBaseDir(context), "frame.png");
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            deleteContents(file);
        }
        file.delete();
    }

    /** Deletes everything inside a folder and keeps the folder. */
    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    /** Empties the selected theme's frame folder, so its frames are rendered again. */
    public static void reset(Context context) {
        deleteContents(new File(getBaseDir(context), MyApplication.instance.getSelectedTheme()));
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long ms) {
        long s = ms / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
