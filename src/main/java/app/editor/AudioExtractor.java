/*
 * Runs one of two background jobs on its own thread, picked by mode. Mode 0 clears Glide's disk
 * cache. Any other mode copies the activity's default song from a raw resource into temp.mp3,
 * under the .temp_audio folder of the audio dir. It then prepares a MediaPlayer on that file so
 * that PrepareListener mode 0 can record the duration in a new Song, and makes that Song the
 * application's selectedSong with songChosen cleared. At the end, this mode posts DispatchTask
 * code 8 to the UI thread.
 */
package app.editor;

import android.media.MediaPlayer;
import android.os.Looper;

import app.core.DispatchTask;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import model.Song;
import music.SongItem;
import storage.StorageUtils;

public final class AudioExtractor extends Thread {
    public final int mode;
    public final PreviewActivity activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Glide requires clearDiskCache to run off the main thread, and run() supplies
                // that thread.
                com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(activity);
                glide.getClass();
                glide.clearDiskCache();
                return;
            default:
                SongItem song = activity.app.defaultSong;
                InputStream input;
                int read;
                try {
                    File outputDir = StorageUtils.outputDir;
                    // The folder is created before the file is opened, because FileOutputStream
                    // fails when the parent directory does not exist.
                    new File(StorageUtils.getAudioDir(activity), ".temp_audio").mkdirs();
                    File file = new File(new File(StorageUtils.getAudioDir(activity), ".temp_audio"), "temp.mp3");
                    // An earlier temp.mp3 is deleted first, so the copy starts from an empty file.
                    if (file.exists()) {
                        StorageUtils.deleteFile(file);
                    }
                    input = activity.getResources().openRawResource(song.getRawResId());
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        read = input.read(buffer);
                        // A read of 0 or -1 ends the copy; each full read moves up to 1024 bytes.
                        boolean done = read <= 0;
                        if (done) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                    input.close();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(3);
                    Song songInfo = new Song();
                    songInfo.path = file.getAbsolutePath();
                    // Set before prepare(), so the prepared event is not missed and the duration
                    // is read.
                    mediaPlayer.setOnPreparedListener(new PrepareListener(songInfo, 0));
                    mediaPlayer.prepare();
                    MyApplication myApplication = activity.app;
                    // selectedSong now points at the copied default track. Its duration is filled
                    // in by the prepared listener, not here.
                    myApplication.songChosen = false;
                    myApplication.selectedSong = songInfo;
                } catch (Exception ignored) {

                }
                activity.runOnUiThread(new DispatchTask(this, 8));
                break;
        }
    }

    public AudioExtractor(PreviewActivity previewActivity, int mode) {
        super();
        this.mode = mode;
        activity = previewActivity;
    }


}
