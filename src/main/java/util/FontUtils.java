package util;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets the app's title font on a toolbar title. No font file ships with the app, so it uses a
 * typeface the platform has.
 */
public class FontUtils {
    public static void applyFont(Activity activity, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}
