/*
 * Forwards each StartupData value it receives to the StartupRunnable fixed at construction, and
 * keeps no state of its own.
 */
package app.ads;

import core.StartupData;

import startup.StartupRunnable;

public final class AdDispatcher {
    public final StartupRunnable handler;

    public AdDispatcher(StartupRunnable handler) {
        this.handler = handler;
    }

    public final void dispatch(StartupData value) {
        handler.handle(value);
    }
}
