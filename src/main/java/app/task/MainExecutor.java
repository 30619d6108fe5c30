/*
 * Holds a single ApiHandler; the shared INSTANCE is built when the class loads, with ApiHandler(9)
 * and the main looper.
 */
package app.task;

import android.os.Looper;

import common.ApiHandler;

public final class MainExecutor  {

    public final ApiHandler handler;
    public static final MainExecutor INSTANCE = new MainExecutor(new ApiHandler(9), Looper.getMainLooper());

    // The looper is accepted but not kept.
    public MainExecutor(ApiHandler handler, Looper looper) {
        this.handler = handler;
    }
}
