package app.editor;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;

import androidx.appcompat.widget.SearchView;

import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

/**
 * Kind 0 watches the editor's start and end time fields; any other kind updates a SearchView.
 */
public final class TextChangeWatcher implements TextWatcher {

    public final int kind;
    public final KeyEvent.Callback target;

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
            // Only a field that has focus is applied, so text set by the timer while unfocused
            // doesn't feed back into the positions.
            case 0: {
                SongEditActivity activity = (SongEditActivity) target;
                // Text that doesn't parse as a number, such as an empty field or a lone dot, is
                // ignored and the marker stays where it was.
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
            default:
                SearchView view = (SearchView) target;
                boolean empty = TextUtils.isEmpty(view.d0 = view.u.getText());
                view.x(!empty);
                // 8 is View.GONE and 0 is View.VISIBLE: B is shown only when c0 is set, S is not,
                // and the text is empty, and z is hidden in that case.
                int visibility = 8;
                if (view.c0 && !view.S && empty) {
                    view.z.setVisibility(8);
                    visibility = 0;
                }
                view.B.setVisibility(visibility);
                view.t();
                view.w();
                s.toString();
                return;
            // Kind 0 does its work in afterTextChanged instead.
            case 0:
                return;
        }
    }
}
