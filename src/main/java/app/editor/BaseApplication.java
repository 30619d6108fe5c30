/*
 * Holds app-wide static values and a check for whether the device currently has an active network
 * connection.
 */
package app.editor;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public abstract class BaseApplication extends Application {
    public static int launchCount = 1;
    public static int screenWidth;

    /**
     * On API 23 and later, the answer comes from the active network's capabilities, which must
     * include capability 16. Older releases fall back to NetworkInfo and also accept a network
     * that is still connecting. With no active network, the capabilities or the info come back
     * null and the method returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        int i = Build.VERSION.SDK_INT;
        boolean z2 = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (i >= 23) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null && networkCapabilities.hasCapability(16)) {
                z2 = true;
            }
            return z2;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            z2 = true;
        }
        return z2;
    }
}
