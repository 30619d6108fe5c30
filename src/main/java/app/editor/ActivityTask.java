/*
 * Runs editor jobs on the activity's handler, chosen by kind. The default kind copies startPos and
 * endPos into the time fields and queues updateRunnable to run again after 100 ms. Kinds 1 and 2
 * flag the start or end marker as visible and make it fully opaque, and kind 0 only calls
 * updateDisplay.
 */
package app.editor;

import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

public final class ActivityTask implements Runnable {

    public final int kind;
    public final SongEditActivity activity;

    public ActivityTask(SongEditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SongEditActivity activity = this.activity;
        switch (kind) {
            default:
                // shownStartPos and shownEndPos hold the last value written to each field,
                // so a field is rewritten only when its position changed and the user isn't typing
                // there.
                if (activity.startPos != activity.shownStartPos
                        && !activity.startTimeView.hasFocus()) {
                    activity.startTimeView.setText(activity.formatTime(activity.startPos));
                    activity.shownStartPos = activity.startPos;
                }
                if (activity.endPos != activity.shownEndPos
                        && !activity.endTimeView.hasFocus()) {
                    activity.endTimeView.setText(activity.formatTime(activity.endPos));
                    activity.shownEndPos = activity.endPos;
                }
                // This post happens on every default run, whether or not either field was
                // rewritten.
                activity.handler.postDelayed(activity.updateRunnable, 100L);
                break;
            case 1:
                activity.startMarkerVisible = true;
                // 255 is the top of the 0 to 255 alpha range, so the marker is drawn fully opaque.
                activity.startMarker.setAlpha(255);
                break;
            case 2:
                activity.endMarkerVisible = true;
                activity.endMarker.setAlpha(255);
                break;
            case 0:
                activity.updateDisplay();
                break;
        }
    }
}
