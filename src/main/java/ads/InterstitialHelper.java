package ads;

import android.content.Intent;
import android.view.View;

/**
 * The activity starter: starts a screen from a view of the current one (the view's context starts
 * the intent).
 */
public final class InterstitialHelper {
    public static void start(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }
}
