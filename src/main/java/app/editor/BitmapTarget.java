/*
 * Gives a Glide load somewhere to put its result: the PreviewActivity passed in at construction,
 * with no other state.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

/**
 * Puts each delivered bitmap into activity.thumbnail.
 */
public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final PreviewActivity activity;

    public BitmapTarget(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        this.activity.thumbnail.setImageBitmap((Bitmap) resource);
    }

    /**
     * Nothing is undone on clear, so the thumbnail keeps the last bitmap it was given.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
