/*
 * Queries the external MediaStore audio off the UI thread, then hands the list to SongEditActivity
 * on the UI thread. The list becomes the activity's items and a SongListAdapter in its recycler
 * view. The first song in title order becomes selectedSong and songPath, and is loaded through
 * SongEditActivity.loadSong.
 */
package app.editor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

import java.util.ArrayList;

import model.Song;

/**
 * Lists the device's songs from MediaStore (off the UI thread), then shows them in the song
 * screen's list and loads the first one, which the list shows checked.
 */
public final class LoadDataTask extends AsyncTask<Void, Void, ArrayList> {
    public final SongEditActivity activity;

    public LoadDataTask(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        ArrayList<Song> songs = new ArrayList<>();
        // Column indexes 0, 1 and 2 below follow this projection's order (DATA as the path, TITLE,
        // DURATION), and rows come sorted by title ascending.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION},
                null, null, MediaStore.Audio.Media.TITLE + " ASC");
        // A null cursor leaves the list empty instead of failing.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Song song = new Song();
                    song.path = cursor.getString(0);
                    song.title = cursor.getString(1);
                    song.duration = cursor.getLong(2);
                    songs.add(song);
                }
            } finally {
                cursor.close();
            }
        }
        return songs;
    }

    @Override
    protected void onPostExecute(ArrayList songs) {
        SongEditActivity activity = this.activity;
        // A screen that closed during the query gets nothing, so the views of a finishing activity
        // are never touched.
        if (activity.isFinishing()) {
            return;
        }
        activity.items = songs;
        activity.songAdapter = new SongListAdapter(activity, songs);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.recyclerView.setAdapter(activity.songAdapter);
        // With no songs the empty adapter is still set, but nothing is selected or loaded.
        if (!songs.isEmpty()) {
            Song first = (Song) songs.get(0);
            activity.selectedSong = first;
            activity.songPath = first.path;
            SongEditActivity.loadSong(activity);
        }
    }
}
