/*
 * Implements AdEventCallback with an onEvent that ignores every event.
 */
package app.ads;

import adcore.AdEventCallback;

public final class EmptyAdCallback extends AdEventCallback {
    @Override
    public final void onEvent() {
    }
}
