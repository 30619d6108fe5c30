/*
 * Supplies a listener object for Google Mobile Ads initialization that carries one integer, fixed
 * when the object is built.
 */
package app.editor;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * onInitializationComplete takes no action, and the stored value has no effect.
 */
public final class NoOpCallback implements OnInitializationCompleteListener {
    public final int value;

    public NoOpCallback(int value) {
        this.value = value;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int i = this.value;
    }

    private final void onCancel() {
    }

    private final void onRetry() {
    }
}
