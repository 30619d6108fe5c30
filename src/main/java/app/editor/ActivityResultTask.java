/*
 * Runs on the editor activity's handler to deliver the result of a song load started by
 * BackgroundThread, and reads the activity from the owner thread's target. Kinds 0 and 1 report a
 * load failure through showFatalError, using either the message naming the file type or the
 * load_error text with the caught exception. Any other kind, which is 2 from the one-argument
 * constructor, puts the loaded soundFile into the waveform, resets scrolling and both positions,
 * and starts playback when the activity is initialized.
 */
package app.editor;

import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;
import com.video.maker.with.photo.and.music.app.view.WaveformView;

import java.io.Serializable;

public final class ActivityResultTask implements Runnable {

    /**
     * Kinds 0 and 1 take the error branches; every other value, including 2, takes the success
     * branch.
     */
    public final int kind;
    public final BackgroundThread owner;
    /** Kind 0: the message naming the file type; kind 1: the exception. */
    public final Serializable extra;

    public ActivityResultTask(BackgroundThread owner) {
        this.kind = 2;
        this.owner = owner;
        this.extra = null;
    }

    public ActivityResultTask(BackgroundThread owner, Serializable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void run() {
        BackgroundThread thread = owner;
        int kind = this.kind;
        // The owner's target must be a SongEditActivity, or this cast throws.
        SongEditActivity activity = (SongEditActivity) thread.target;
        switch (kind) {
            default:
                activity.waveformView.setSoundFile(activity.soundFile);
                WaveformView waveform = activity.waveformView;
                float density = activity.density;
                // Clears the cached heights and sets the density and label size before the redraw;
                // with density 2 the text size is 24.
                waveform.heightsCache = null;
                waveform.density = density;
                waveform.textPaint.setTextSize((int) (12 * density));
                waveform.invalidate();
                activity.maxPos = waveform.lengths[waveform.zoomLevel];
                activity.shownStartPos = -1;
                activity.shownEndPos = -1;
                activity.isDragging = false;
                activity.scrollPos = 0;
                activity.targetScrollPos = 0;
                activity.scrollVelocity = 0;
                activity.startPos = waveform.secondsToPixels(0.0);
                activity.endPos = activity.waveformView.secondsToPixels(activity.maxPos);
                
                int maxPos = activity.maxPos;
                // endPos is maxPos converted through secondsToPixels, then capped at maxPos, so it
                // never exceeds maxPos.
                if (activity.endPos > maxPos) {
                    activity.endPos = maxPos;
                }
                activity.updateDisplay();
                if (activity.initialized) {
                	activity.playAt(activity.startPos);
                }
                break;
            case 1:
                CharSequence errText = activity.getResources().getText(R.string.load_error);
                activity.getClass();
                activity.showFatalError(errText, (Exception) extra);
                break;
            case 0:
                activity.getClass();
                activity.showFatalError((CharSequence) extra, new Exception());
                break;
        }
    }
}
