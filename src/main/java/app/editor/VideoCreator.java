/*
 * Builds the slideshow video for a PreviewActivity in two ffmpeg stages. prepareAudio shows the
 * loading screen and overlay and picks a time-stamped output path. It then writes a concat list
 * that repeats the selected song until the song covers the video, and runs an ffmpeg concat into
 * audio.mp3 with an ExecCallback on a new VideoCreator. createVideo waits for ImageCreatorService
 * to finish, lists the frame paths in video.txt, and picks one of three ffmpeg commands: no song,
 * song with a frame overlay image, or song only. It stores the command in activity.ffmpegCommand
 * and runs it.
 */
package app.editor;

import Jni.FFmpegCmd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import progress.SongLoadCallback;
import helpers.CollectionsBase;
import ffmpeg.ExecCallback;
import listener.VideoTaskListener;
import storage.StorageUtils;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.service.ImageCreatorService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ui.gallery.SelectionListener;

public final class VideoCreator implements VideoTaskListener, SelectionListener {
    public VideoCreator(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        // Gives 30 seek steps between each pair of items. For example, 5 items give (5 - 1) * 30 =
        // 120.
        this.activity.seekBar.setMax((this.activity.items.size() - 1) * 30);
    }

    public void prepareAudio() {
        PreviewActivity activity = this.activity;
        // Removing the accept item stops it from being tapped again while this run is in progress.
        activity.menu.removeItem(R.id.accept_btn);
        RelativeLayout loadingLayout = activity.findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);

        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
        requestManager.getClass();
        requestManager.asGif().load(R.drawable.loading_gif).into(activity.loadingImage);
        // showOverlay pauses the frame loop and the music. Because the loading layout is now
        // visible, a later hideOverlay will not restart the music.
        activity.overlayTask.showOverlay();
        File outputDir = StorageUtils.outputDir;
        StorageUtils.createFolder(outputDir.getAbsolutePath());
        // Locale.ENGLISH keeps the MMM month part in English on any device. The name has
        // one-second resolution, so two runs within the same second get the same path.
        activity.videoPath = new File(outputDir.getAbsolutePath(), "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();
        System.currentTimeMillis();

        MyApplication application = activity.app;
        // For example, 2.0 s per image and 5 images give 2.0 * 5 - 1 = 9 seconds.
        activity.videoDuration = (application.frameDuration * application.selectedImages.size()) - 1.0f;
        activity.audioListFile = new File(StorageUtils.getListDir(activity), "audio.txt");
        activity.audioFile = new File(StorageUtils.getAudioDir(activity), "audio.mp3");
        // Both files are deleted up front because the loop below appends to audio.txt, and lines
        // from an earlier run would otherwise stay at its top.
        activity.audioFile.delete();
        activity.audioListFile.delete();

        // Repeat the song in the concat list until it covers the whole video
        for (int i = 0; ; i++) {
            // A quote in the path is written '\'' as the concat list's quoting asks.
            String line = "file '" + activity.app.selectedSong.path.replace("'", "'\\''") + "'";

            // The list folder is checked on every pass, so it is recreated if it goes missing
            // during the loop.
            if (!StorageUtils.getListDir(activity).exists()) {
                StorageUtils.getListDir(activity).mkdirs();
            }
            File file = new File(StorageUtils.getListDir(activity), "audio.txt");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            try {
                // The writer opens in append mode, so each pass adds one more line to the list.
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
                bufferedWriter.append((CharSequence) line);
                bufferedWriter.newLine();
                bufferedWriter.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }

            StringBuilder logBuilder = new StringBuilder(String.valueOf(i));
            logBuilder.append(" is D  ");
            logBuilder.append(activity.videoDuration * 1000.0f);
            logBuilder.append("___");
            logBuilder.append(activity.app.selectedSong.duration * (long) i);
            Log.e("audio", logBuilder.toString());

            // Each pass writes a line first and then checks whether i song lengths reach the video
            // length in ms. For example, a 9000 ms video and a 4000 ms song compare at i = 0, 1, 2
            // and 3 (12000 ≥ 9000), so four lines are written.
            if (activity.videoDuration * 1000.0f <= activity.app.selectedSong.duration * i) {
                StringBuilder sb2 = new StringBuilder("-f concat -safe 0 -i ");
                sb2.append(activity.audioListFile.getAbsolutePath());
                // -c copy joins the repeated song without re-encoding it.
                sb2.append(" -c copy -preset ultrafast -ac 2 ");
                sb2.append(activity.audioFile.getAbsolutePath());

                VideoCreator videoCreator = new VideoCreator(activity);
                String command = "ffmpeg " + sb2.toString();
                // The command is split on single spaces, so none of the paths in it may contain a
                // space, or it breaks into separate arguments.
                FFmpegCmd.exec(command.split(" "), 0L, new ExecCallback(videoCreator, 3));
                return;
            }
        }
    }


    /**
     * This listener ignores progress reports.
     */
    @Override
    public void onProgress(float f) {
    }

    /**
     * Reports the failure in a toast and closes the preview screen.
     */
    @Override
    public void showUnsupportedError() {
        PreviewActivity activity = this.activity;
        Toast.makeText(activity, "Device Does not Support. Please Try Again", 1).show();
        activity.finish();
    }


    /**
     * Call this off the main thread. The wait below spins until the service sets isFinished, so on
     * the UI thread it would freeze the screen.
     */
    @Override
    public void createVideo() {
        PreviewActivity activity = this.activity;
        // Tells the media scanner about the finished audio.mp3 before the video step starts.
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(activity.audioFile)));
        // Blocks the calling thread until ImageCreatorService.isFinished turns true.
        while (!ImageCreatorService.isFinished) {
        }
        Log.e("createVideo", "video create start");

        File file = new File(StorageUtils.getListDir(activity), "video.txt");
        // video.txt is deleted first, because the loop below appends one line per frame.
        if (file.exists()) {
            file.delete();
        }
        // One concat line per frame path, in frames order. This order becomes the frame order
        // of the video.
        for (int i = 0; i < activity.app.frames.size(); i++) {
            String line = String.format("file '%s'", activity.app.frames.get(i));
            if (!StorageUtils.getListDir(activity).exists()) {
                StorageUtils.getListDir(activity).mkdirs();
            }
            File file2 = new File(StorageUtils.getListDir(activity), "video.txt");
            String str = "File append " + line;
            Log.d("FFMPEG", str);
            if (!file2.exists()) {
                try {
                    file2.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }

            try {
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file2, true));
                bufferedWriter.append((CharSequence) line);
                bufferedWriter.newLine();
                bufferedWriter.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }

        File videoListFile = new File(StorageUtils.getListDir(activity), "video.txt");

        // With no song, the command has no audio input and no -t limit, so the video runs for
        // exactly the listed frames.
        if (activity.app.selectedSong == null) {
            Log.e("1 ", "111111111111111");
            StringBuilder sb = new StringBuilder("-r ");
            // Input rate is 30 / frameDuration. At 2.0 s per image that is 15.0, and the output is
            // set to 30.
            sb.append(30.0f / activity.app.frameDuration);
            sb.append(" -f concat -safe 0 -i ");
            sb.append(videoListFile.getAbsolutePath());
            // -r 30 sets the output to 30 frames per second, whatever the input rate is.
            sb.append(" -r 30 -c:v libx264 -preset ultrafast -pix_fmt yuv420p ");
            sb.append(activity.videoPath);
            activity.ffmpegCommand = sb.toString();
        } else {
            float animationDuration;

            // A resource id other than -1 means a frame overlay image was chosen.
            if (activity.filterState.selectedResId != -1) {
                // The overlay PNG is written only when it is absent; later runs reuse the file
                // already on disk.
                if (!StorageUtils.getFrameFile(activity).exists()) {
                    try {
                        Bitmap frameBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.filterState.selectedResId);
                        MyApplication application = MyApplication.instance;

                        // The image is scaled only when it is not exactly 720x480.
                        if (!(frameBitmap.getWidth() == 720 && frameBitmap.getHeight() == 480)) {
                            frameBitmap = CollectionsBase.scaleBitmap(frameBitmap);
                        }
                        File frameFile = StorageUtils.getFrameFile(activity);
                        FileOutputStream fileOutputStream = new FileOutputStream(frameFile);
                        // PNG keeps the image's alpha channel, so transparent parts of the frame
                        // show the slideshow beneath. The quality value 100 has no effect for PNG.
                        frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        frameBitmap.recycle();
                        System.gc();
                    } catch (Exception unused) {
                    }
                }
                Log.e("2 ", "222222222222222");
                StringBuilder sb2 = new StringBuilder("-r ");
                sb2.append(30.0f / activity.app.frameDuration);
                sb2.append(" -f concat -safe 0 -i ");
                sb2.append(videoListFile.getAbsolutePath());
                sb2.append(" -i ");
                // The inputs go in this order: the frame list first, the overlay image second and
                // the audio third.
                sb2.append(StorageUtils.getFrameFile(activity).getAbsolutePath());
                sb2.append(" -i ");
                sb2.append(activity.audioFile.getAbsolutePath());
                // overlay=0:0 draws the frame image over the video with its top-left corner at the
                // video's top-left.
                sb2.append(" -filter_complex overlay=0:0");

                // The output rate in this branch repeats 30 / frameDuration instead of 30.
                sb2.append(" -strict experimental -r ");
                sb2.append(30.0f / activity.app.frameDuration);

                sb2.append(" -t ");
                // -t trims the output to videoDuration, which cuts off the extra repeated audio
                // past the end of the slides.
                animationDuration = activity.videoDuration;
                sb2.append(animationDuration);
                sb2.append(" -c:v libx264 -preset ultrafast -pix_fmt yuv420p -ac 2 ");
                sb2.append(activity.videoPath);
                activity.ffmpegCommand = sb2.toString();

            } else {
                // A song is present but no frame image is, so the command has two inputs: the
                // frame list and the audio.
                Log.e("3 ", "3333333333333");
                StringBuilder sb3 = new StringBuilder("-r ");
                sb3.append(30.0f / activity.app.frameDuration);
                sb3.append(" -f concat -safe 0 -i ");
                sb3.append(videoListFile.getAbsolutePath());
                sb3.append(" -i ");
                sb3.append(activity.audioFile.getAbsolutePath());
                sb3.append(" -strict experimental");

                // The output runs at 30 fps and is trimmed to videoDuration, the same as the
                // overlay branch.
                sb3.append(" -r 30 -t ");
                animationDuration = activity.videoDuration;
                sb3.append(animationDuration);
                sb3.append(" -c:v libx264 -preset ultrafast -pix_fmt yuv420p -ac 2 ");
                sb3.append(activity.videoPath);
                activity.ffmpegCommand = sb3.toString();
            }
        }

        String str2 = activity.ffmpegCommand;
        SongLoadCallback songLoadCallback = new SongLoadCallback(this, 22);
        // The stored command is run the same way as the audio step: prefixed with "ffmpeg" and
        // split on spaces. The result goes through SongLoadCallback code 22, wrapped in
        // ExecCallback mode 3.
        FFmpegCmd.exec(("ffmpeg " + str2).split(" "), 0L, new ExecCallback(songLoadCallback, 3));
    }

    public final PreviewActivity activity;

}
