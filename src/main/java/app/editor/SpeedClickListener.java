package app.editor;

import android.view.View;

import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

/**
 * Applies one speed choice as both secondsPerFrame and the application's frameDuration. It then
 * refreshes the list and resumes playback.
 */
public final class SpeedClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SpeedAdapter speedAdapter = this.adapter;
        PreviewActivity previewActivity = speedAdapter.activity;
        float f = previewActivity.secondsPerFrame = this.speed;
        previewActivity.app.frameDuration = f;
        speedAdapter.notifyDataSetChanged();
        // Resuming reposts the frame loop, so the new speed takes effect on the next tick.
        previewActivity.overlayTask.hideOverlay();
    }

    public final SpeedAdapter adapter;

    public final float speed;

    public SpeedClickListener(SpeedAdapter speedAdapter, float speed) {
        this.adapter = speedAdapter;
        this.speed = speed;
    }
}
