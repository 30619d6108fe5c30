package app.editor;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.View;

import com.google.android.gms.internal.ads.Ne;
import com.google.android.gms.internal.ads.td;
import com.google.android.gms.internal.ads.uf;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

import java.io.File;
import java.util.HashMap;

import model.AdListener;

/**
 * The kind picks the job: 0 finishes an audio save, 1 reports precache completion, and any other
 * kind calls uf.A.
 */
public final class MultiTask implements Runnable {

  public final int kind;
  public final Object owner;
  public final Object source;
  public final Object extra;
  public final int value;

  public MultiTask(int value, int kind, Object owner, Object extra, String source) {
    this.kind = kind;
    this.owner = owner;
    this.source = source;
    this.extra = extra;
    this.value = value;
  }

  /**
   * This constructor always sets kind 2, which runs the default branch.
   */
  public MultiTask(uf source, View extra, td owner, int value) {
    this.kind = 2;
    this.source = source;
    this.extra = extra;
    this.owner = owner;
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
          // Output of 512 bytes or less counts as a failed save: the file is deleted and an error
          // dialog is shown instead of selecting it.
          if (outFile.length() <= 512L) {
            outFile.delete();

            new AlertDialog.Builder(activity)
                    .setTitle(2131886118)
                    .setMessage(2131886364)
                    .setPositiveButton(2131886117, null)
                    .setCancelable(false)
                    .show();
            return;
          }
          String originalPath = (String) source;
          long fileSize = outFile.length();
          String artist = (String) activity.getResources().getText(2131886127);
          CharSequence title = saveThread.title;
          ContentValues values = new ContentValues();
          values.put("_data", originalPath);
          values.put("title", title.toString());
          values.put("_size", fileSize);
          values.put("mime_type", "audio/mpeg");
          values.put("artist", artist);
          values.put("duration", value);
          values.put("is_music", true);

          AdListener item2 = activity.adListenerRef;
          item2.path = originalPath;
          // item2 stores value multiplied by 1000, so 30 becomes 30000.
          item2.duration = value * 1000;

          // Leaves edit mode and makes the edited song the app's selection before closing the
          // editor.
          MyApplication app = MyApplication.instance;
          app.isEditMode = false;
          app.selectedSong = item2;
          activity.finish();
          return;
      }
        case 1: {
          HashMap<String, String> map = new HashMap();
          map.put("event", "precacheComplete");
          map.put("src", (String) source);
          map.put("cachedSrc", (String) extra);
          // totalBytes is sent as a decimal string.
          map.put("totalBytes", Integer.toString(value));
          Ne.i((Ne) owner, map);
          return;
      }
        default: {
          // Passes one less than the stored value, so a task built with 5 calls A with 4.
          value -= 1;
          ((uf) source).A((View) extra, (td) owner, value);
          return;
      }
    }
  }
}
