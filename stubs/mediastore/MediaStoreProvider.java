/*
 * Stand-in for the device's MediaStore (the "media" content provider), which the host
 * (Robolectric) does not have. It answers the app's image, audio and video queries from the
 * files on the external storage (Environment.getExternalStorageDirectory(), and the public
 * folders' root, which Robolectric keeps apart): each query scans the storage, puts one row
 * per media file into an in-memory SQLite table and runs the query's projection, selection
 * (e.g. "_data like ?") and sort order on it. Durations come from Debian's ffprobe. Register it for the authority "media", e.g. in a test:
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Each query scans storage into a fresh table, so a file shows up as soon as it exists; the
 * device's MediaStore lists only files it has indexed.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "webp", "gif", "bmp"};
    private static final String[] AUDIO = {"mp3", "m4a", "aac", "wav", "ogg", "flac", "amr"};
    private static final String[] VIDEO = {"mp4", "3gp", "mkv", "webm", "mov"};
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
            + " bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER,"
            + " datetaken INTEGER, duration INTEGER, mime_type TEXT, _size INTEGER, artist TEXT, album TEXT,"
            + " is_music INTEGER";

    /** ffprobe's answers, by path and modification time. */
    private static final HashMap<String, Long> DURATIONS = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // content://media/<volume>/<images|audio|video>/media
        if (segments.size() < 3 || !"media".equals(segments.get(2))) {
            return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        }
        String kind = segments.get(1);
        String[] extensions = "images".equals(kind) ? IMAGE : "audio".equals(kind) ? AUDIO : "video".equals(kind) ? VIDEO : null;
        if (extensions == null) {
            return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        File storage = Environment.getExternalStorageDirectory();
        scan(db, storage, extensions, kind);
        // Robolectric keeps the public folders (Movies, Music, Pictures, ...) in a root of their own.
        File publicRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getParentFile();
        if (!publicRoot.getAbsolutePath().startsWith(storage.getAbsolutePath())) {
            scan(db, publicRoot, extensions, kind);
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void scan(SQLiteDatabase db, File dir, String[] extensions, String kind) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(db, file, extensions, kind);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
            for (String e : extensions) {
                if (e.equals(extension)) {
                    db.insert("files", null, row(file, name, dot, extension, kind));
                    break;
                }
            }
        }
    }

    private static ContentValues row(File file, String name, int dot, String extension, String kind) {
        ContentValues values = new ContentValues();
        File parent = file.getParentFile();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", name.substring(0, dot));
        values.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.US).hashCode());
        values.put("bucket_display_name", parent.getName());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        values.put("_size", file.length());
        String type = "images".equals(kind) ? "image" : "audio".equals(kind) ? "audio" : "video";
        values.put("mime_type", type + "/" + ("jpg".equals(extension) ? "jpeg" : "mp3".equals(extension) ? "mpeg" : extension));
        if (!"images".equals(kind)) {
            values.put("duration", duration(file));
        }
        if ("audio".equals(kind)) {
            values.put("artist", "<unknown>");
            values.put("album", parent.getName());
            values.put("is_music", 1);
        }
        return values;
    }

    /** The file's length in ms, read by ffprobe; 0 when ffprobe cannot tell. */
    private static long duration(File file) {
        String key = file.getAbsolutePath() + "@" + file.lastModified();
        synchronized (DURATIONS) {
            Long known = DURATIONS.get(key);
            if (known != null) {
                return known;
            }
        }
        long ms = 0;
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                if (process.waitFor() == 0 && line != null) {
                    ms = Math.round(Double.parseDouble(line.trim()) * 1000);
                }
            }
        } catch (Exception e) {
            ms = 0;
        }
        synchronized (DURATIONS) {
            DURATIONS.put(key, ms);
        }
        return ms;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every Uri, whereas the device's MediaStore gives a MIME type for its
        // media Uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and returns null, unlike the device's MediaStore, which adds a row and
        // returns its Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes nothing and returns 0, unlike the device's MediaStore, which deletes the
        // matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and returns 0, whereas the device's MediaStore updates the matching
        // rows.
        return 0;
    }
}
