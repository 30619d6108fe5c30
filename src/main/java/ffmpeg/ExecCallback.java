package ffmpeg;

import android.os.Handler;
import android.os.Looper;

import app.editor.VideoCreator;

import listener.VideoTaskListener;

import progress.SongLoadCallback;

/**
 * The listener Jni.FFmpegCmd.exec calls back from its worker thread. Kind 3: on success the
 * audio join hands on to VideoCreator.createVideo() (target a VideoCreator), or the encode to
 * SongLoadCallback on the UI thread; on failure the VideoCreator shows its unsupported error.
 */
public final class ExecCallback {
    public final Object target;
    public final int kind;

    public ExecCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onSuccess() {
        if (this.target instanceof VideoTaskListener) {
            ((VideoTaskListener) this.target).createVideo();
        } else {
            new Handler(Looper.getMainLooper()).post((SongLoadCallback) this.target);
        }
    }

    public void onFailure() {
        final VideoTaskListener listener = this.target instanceof VideoTaskListener ? (VideoTaskListener) this.target : (VideoCreator) ((SongLoadCallback) this.target).owner;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.showUnsupportedError();
            }
        });
    }
}
