/*
 * Writes the chosen slice of the loaded sound to a file on its own thread, then hands the result
 * to the UI handler. On success it reads the new file back through SoundFile.create, dismisses the
 * progress dialog and posts a kind 0 MultiTask carrying the duration, the file and the path. On
 * failure it dismisses the dialog and posts a DispatchTask with an error message.
 */
package app.editor;

import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

import app.core.DispatchTask;
import audio.SoundFile;
import progress.DefaultProgressListener;

import java.io.File;

public final class AudioSaveThread extends Thread {

    public final String path;
    public final int startOffset;
    public final int endOffset;
    public final int duration;
    public final SongEditActivity activity;
    public final CharSequence title;

    public AudioSaveThread(SongEditActivity activity, String songPath, int songOffset,
            int songLength, int duration) {
        super();
        this.activity = activity;
        this.path = songPath;
        this.startOffset = songOffset;
        // songLength is kept as the end offset, and run passes endOffset minus startOffset as the
        // length, so offsets 100 and 400 write 300 starting at 100.
        this.endOffset = songLength;
        this.duration = duration;
        this.title = "temp";
    }

    @Override
    public final void run() {
        SongEditActivity activity = this.activity;
        String songPath;
        File outputFile = new File(songPath = path);
        try {
            activity.soundFile.writeFile(outputFile, startOffset, endOffset - startOffset);

            SoundFile.create(songPath, new DefaultProgressListener());
            activity.progressDialog.dismiss();
            final MultiTask task = new MultiTask(duration, 0, this, outputFile, songPath);
            activity.handler.post(task);
        } catch (Exception e) {
            CharSequence errorText;
            Exception errorObj;
            activity.progressDialog.dismiss();
            // A full disk is recognized by its exact message text and reported with no exception
            // attached; any other failure keeps the exception together with the write_error text.
            if ("No space left on device".equals(e.getMessage())) {
                errorText = activity.getResources().getText(R.string.no_space_error);
                errorObj = null;
            } else {
                errorText = activity.getResources().getText(R.string.write_error);
                errorObj = e;
            }

            DispatchTask failTask = new DispatchTask(this, errorText, errorObj);
            activity.handler.post(failTask);
        }
    }
}
