package app.editor;

import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

/**
 * Keeps one PreviewActivity reference, fixed at construction.
 */
public final class ActivityHolder {
    public final PreviewActivity activity;

    public ActivityHolder(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

}
