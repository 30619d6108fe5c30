package permissions;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences (the install referrer is kept there). */
public class PermissionUtils {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
