package metadata;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The title and artist of the song at filename, as MediaStore lists them.
 */
public final class AudioMetadataReader {
    public Uri genresUri;
    public String artist;
    public String title;
    public Activity activity;
    public String filename;

    /** The file's name without its folder and extension: "/music/My Song.mp3" gives "My Song". */
    public static String titleFromPath(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Keeps title and artist as they are when MediaStore does not list the file. */
    public void readMetadata() {
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                MediaStore.Audio.Media.DATA + "=?", new String[]{filename}, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String t = cursor.getString(0);
                String a = cursor.getString(1);
                if (t != null && t.length() > 0) {
                    title = t;
                }
                if (a != null && !MediaStore.UNKNOWN_STRING.equals(a)) {
                    artist = a;
                }
            }
        } finally {
            cursor.close();
        }
    }
}
