package loader;

import android.media.AudioManager;
import android.media.MediaPlayer;

import app.core.DispatchTask;

import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

import java.io.IOException;

/**
 * Kind 1: makes the song screen's player for the song being loaded (songFile), prepared, so that
 * playAt can play it. A file the player cannot open posts DispatchTask kind 10.
 */
public final class LoaderThread extends Thread {
    public final SongEditActivity activity;
    public final int kind;

    public LoaderThread(SongEditActivity activity, int kind) {
        super();
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(activity.songFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            activity.mediaPlayer = player;
        } catch (IOException e) {
            activity.handler.post(new DispatchTask(this, e));
        }
    }
}
