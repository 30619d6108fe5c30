package app.editor;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

/**
 * Keeps one PreviewActivity reference, fixed at construction.
 * It is the options sheet's callback, and the sheet's moves need nothing from the screen.
 */
public final class ActivityHolder extends BottomSheetBehavior.BottomSheetCallback {
    public final PreviewActivity activity;

    public ActivityHolder(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
