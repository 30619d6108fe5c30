/*
 * Pairs a SplashLoader with a StartupRunnable, holding both in final fields that the constructor
 * sets once.
 */
package app.ads;

import splash.SplashLoader;

import startup.StartupRunnable;

public final class AdLoaderBundle {
    public final SplashLoader ad;
    public final StartupRunnable callback;

    public AdLoaderBundle(SplashLoader adLoader, StartupRunnable startupRunnable) {
        ad = adLoader;
        callback = startupRunnable;
    }
}
