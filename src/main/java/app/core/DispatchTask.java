/*
 * Performs an action chosen by kind on a target cast to the type that kind expects: a permission
 * reminder toast, restarting frame creation in a background service, resetting the preview after
 * audio extraction, or updating video playback progress. The two special constructors fix the kind
 * at 9 or 10 and keep only the thread as target. Kind 11 reposts itself every 100 ms, so one post
 * keeps the playback display updating until playback is paused.
 */
package app.core;

import app.editor.AudioExtractor;
import app.editor.AudioSaveThread;
import app.editor.PermissionClickListener;

import loader.LoaderThread;

import androidx.appcompat.app.AppCompatActivity;
import storage.StorageUtils;

import android.content.Intent;
import android.widget.Toast;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.ActPermission;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoPlayActivity;
import com.video.maker.with.photo.and.music.app.service.ImageCreatorService;

import java.io.IOException;

// Runs one of several actions on its target, selected by kind.
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target's type must match the kind used by run, or run throws ClassCastException.
     */
    public DispatchTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public DispatchTask(LoaderThread loaderThread, IOException exception) {
        this.kind = 10;
        this.target = loaderThread;
    }

    public DispatchTask(AudioSaveThread audioSaveThread, CharSequence message, Exception exception) {
        this.kind = 9;
        this.target = audioSaveThread;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                // The listener's owner is cast to ActPermission to serve as the toast's context.
                ActPermission activity = (ActPermission) ((PermissionClickListener) this.target).owner;
                Toast.makeText(activity, "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
                return;
            case 7:
                // Clears the stop flag, empties the frame list and lifts the frame limit to
                // Integer.MAX_VALUE before starting ImageCreatorService, so creation starts from
                // no frames with the current theme passed as the selected_theme extra.
                MyApplication.stopRequested = false;
                PreviewActivity previewActivity = (PreviewActivity) this.target;
                previewActivity.app.frames.clear();
                previewActivity.app.frameLimit = Integer.MAX_VALUE;
                Intent intent = new Intent(previewActivity.getApplicationContext(), ImageCreatorService.class);
                intent.putExtra("selected_theme", previewActivity.app.getSelectedTheme());
                previewActivity.startService(intent);
                return;
            case 8:
                AudioExtractor audioExtractor = (AudioExtractor) this.target;
                PreviewActivity extractorActivity = audioExtractor.activity;
                // The old player is stopped before the music is rebuilt for the default song
                // (stopping after would stop the new player).
                if (extractorActivity.mediaPlayer != null) extractorActivity.mediaPlayer.stop();
                audioExtractor.activity.resetPreview();
                return;
            case 9:
                SongEditActivity songEditActivity = ((AudioSaveThread) this.target).activity;
                songEditActivity.getClass();
                return;
            case 10:
                AppCompatActivity editActivity = (SongEditActivity) ((LoaderThread) this.target).activity;
                editActivity.getResources().getText(R.string.no_extract_title);
                editActivity.getClass();
                return;
            case 11:
                VideoPlayActivity videoPlayActivity = (VideoPlayActivity) this.target;
                // While paused the task returns without reposting, so the loop ends and must be
                // posted again to resume updates.
                if (!videoPlayActivity.isPaused) {
                    // The position read here becomes the seek bar progress; duration grows by 100
                    // per tick, matching the 100 ms delay, so ten ticks add 1000.
                    videoPlayActivity.seekTimeMs = videoPlayActivity.videoView.getCurrentPosition();
                    videoPlayActivity.duration += 100;
                    videoPlayActivity.titleText.setText(StorageUtils.formatDuration(videoPlayActivity.videoView.getCurrentPosition()));
                    videoPlayActivity.durationText.setText(StorageUtils.formatDuration(videoPlayActivity.videoView.getDuration()));
                    videoPlayActivity.seekBar.setProgress(videoPlayActivity.seekTimeMs);
                    // Reposts this same instance on the activity's handler, so each run schedules
                    // the next 100 ms later.
                    videoPlayActivity.handler.postDelayed(this, 100);
                    return;
                }
                return;
        }
    }
}
