/*
 * Runs on the editor handler after AudioSaveThread has written its output; kind 0 is the only kind
 * that does anything. An output of 512 bytes or less is deleted and reported in a dialog that
 * cannot be cancelled. Otherwise it fills a ContentValues record with the path, title, size, mime
 * type, artist and duration, and points the activity's selected song at the saved path with the
 * duration scaled by 1000. It then stores that song in the application as the selection, leaves
 * edit mode and closes the editor.
 */
package app.editor;

import android.app.AlertDialog;
import android.content.ContentValues;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

import java.io.File;

import model.Song;

/**
 * The kind picks the job: 0 finishes an audio save.
 */
public final class MultiTask implements Runnable {

  public final int kind;
  public final Object owner;
  public final Object source;
  public final Object extra;
  public final int value;

  /**
   * Arguments come in the order value, kind, owner, extra, source; AudioSaveThread passes its
   * duration, 0, itself, the output File and the path String.
   */
  public MultiTask(int value, int kind, Object owner, Object extra, String source) {
    this.kind = kind;
    this.owner = owner;
    this.source = source;
    this.extra = extra;
    this.value = value;
  }

  @Override
  public final void run() {
    Object owner = this.owner;
    Object extra = this.extra;
    Object source = this.source;
    int value = this.value;
    switch (this.kind) {
        case 0: {
          AudioSaveThread saveThread = (AudioSaveThread) owner;
          SongEditActivity activity = saveThread.activity;
          activity.getClass();
          File outFile = (File) extra;
          // The check is inclusive: a 512-byte file fails and a 513-byte file goes on.
          if (outFile.length() <= 512L) {
            outFile.delete();

            new AlertDialog.Builder(activity)
                    .setTitle(R.string.save_failed_title)
                    .setMessage(R.string.output_too_small)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
            return;
          }
          String originalPath = (String) source;
          long fileSize = outFile.length();
          String artist = (String) activity.getResources().getText(R.string.artist_name);
          CharSequence title = saveThread.title;
          ContentValues values = new ContentValues();
          values.put("_data", originalPath);
          values.put("title", title.toString());
          values.put("_size", fileSize);
          values.put("mime_type", "audio/mpeg");
          values.put("artist", artist);
          values.put("duration", value);
          values.put("is_music", true);

          Song song = activity.selectedSong;
          song.path = originalPath;
          // song stores value multiplied by 1000, so 30 becomes 30000.
          song.duration = value * 1000;

          MyApplication app = MyApplication.instance;
          app.isEditMode = false;
          app.selectedSong = song;
          activity.finish();
          return;
      }
    }
  }
}
