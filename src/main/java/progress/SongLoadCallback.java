package progress;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.editor.VideoCreator;
import audio.LoadProgressListener;

import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoPlayActivity;

import java.io.File;

/**
 * One callback for two jobs, told apart by kind. Kind 22 (owner a VideoCreator) runs on the UI
 * thread when ffmpeg has encoded the video: the file is scanned, the loading panel goes and the
 * player opens it. Kind 23 (owner a SongEditActivity) reports the song's load progress.
 */
public final class SongLoadCallback implements Runnable, LoadProgressListener {
    public final Object owner;
    public final int kind;

    public SongLoadCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Kind 23: moves the song screen's loading bar; ProgressDialog posts the change to its view.
     */
    @Override
    public void reportProgress(double fraction) {
        SongEditActivity activity = (SongEditActivity) this.owner;
        activity.progressDialog.setProgress((int) (activity.progressDialog.getMax() * fraction));
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 22: {
                PreviewActivity activity = ((VideoCreator) this.owner).activity;
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(activity.videoPath))));
                activity.loadingLayout.setVisibility(View.GONE);
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, activity.videoPath);
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
