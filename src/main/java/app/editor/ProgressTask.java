/*
 * Shows one progress value on a ProgressActivity's header text and download view. The bar is split
 * into a 0–25% prepare stage (mode 0) and a 25–100% create stage (any other mode).
 */
package app.editor;

import com.video.maker.with.photo.and.music.app.activity.ProgressActivity;

public final class ProgressTask implements Runnable {
    public final int mode;
    public final int progress;

    @Override
    public final void run() {
        ProgressActivity activity = this.activity;
        int progress = this.progress;
        int mode = this.mode;
        switch (mode) {
            case 0:
                // The int cast truncates. For example, progress 60 gives 60 * 25 / 100 = 15, shown
                // as "Preparing Video 15%" and 0.15 on the bar.
                int preparePercent = (int) ((((float) progress) * 25.0f) / 100.0f);
                activity.headerText.setText(String.format("Preparing Video %02d%%", preparePercent));
                activity.downloadView.setProgressInternal(((float) preparePercent) / 100.0f);
                return;

            default:
                // For example, progress 60 gives 60 * 75 / 100 = 45, plus 25 = 70. Progress 100
                // reaches 100.
                int createPercent = ((int) ((((float) progress) * 75.0f) / 100.0f)) + 25;
                activity.headerText.setText(String.format("Creating Video %02d%%", createPercent));
                activity.downloadView.setProgressInternal(((float) createPercent) / 100.0f);
                break;
        }
    }


    public ProgressTask(ProgressActivity activity, int progress, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.progress = progress;
    }

    public final ProgressActivity activity;


}
