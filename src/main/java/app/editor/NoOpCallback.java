package app.editor;

/**
 * a() takes no action, and the stored value has no effect.
 */
public final class NoOpCallback implements x1.b_2 {
    public final int value;

    public NoOpCallback(int i) {
        this.value = i;
    }

    @Override
    public final void a() {
        int i = this.value;
    }

    private final void onCancel() {
    }

    private final void onRetry() {
    }
}
