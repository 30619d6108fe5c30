/*
 * Feeds typed start and end times back into the editor for kind 0; every other kind, and the
 * before-change and during-change callbacks, do nothing. After any edit the focused time field is
 * parsed as seconds, converted to a waveform position and applied through updateDisplay.
 */
package app.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

/**
 * Kind 0 watches the editor's start and end time fields.
 */
public final class TextChangeWatcher implements TextWatcher {

    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * For kind 0 the target must be a SongEditActivity; other kinds never read it.
     */
    public TextChangeWatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onEditableChanged(Editable s) {
    }

    private final void onChangeNotified(int start, int count, int after, CharSequence s) {
    }

    private final void onBeforeChange(int start, int count, int after, CharSequence s) {
    }

    private final void onChangeCommitted(int start, int count, int after, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            default:
                return;
            case 0: {
                SongEditActivity activity = (SongEditActivity) target;
                // Only a focused field is applied, and ActivityTask writes a field only when it is
                // not focused, so its own updates are not read back here.
                if (activity.startTimeView.hasFocus()) {
                    try {
                        activity.startPos = activity.waveformView.secondsToPixels(
                                Double.parseDouble(activity.startTimeView.getText().toString()));
                        activity.updateDisplay();
                    } catch (NumberFormatException e) {
                    }
                }
                if (activity.endTimeView.hasFocus()) {
                    try {
                        activity.endPos = activity.waveformView.secondsToPixels(
                                Double.parseDouble(activity.endTimeView.getText().toString()));
                        activity.updateDisplay();
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0:
                return;
        }
    }
}
