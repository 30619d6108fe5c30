package app.editor;

import android.graphics.Bitmap;

import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

/**
 * Puts each delivered bitmap into activity.previewImage.
 */
public final class BitmapTarget extends n1.a_2 {
    public final PreviewActivity activity;

    public BitmapTarget(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void c(n1.c_2 callback) {
    }

    @Override
    public final void d(n1.c_2 callback) {
        // Both sizes are Integer.MIN_VALUE. The call proceeds only when q1.m_2.i accepts that
        // pair, and otherwise throws.
        if (q1.m_2.i(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            ((m1.h_2) callback).l(Integer.MIN_VALUE, Integer.MIN_VALUE);
            return;
        }
        throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE + ", either provide dimensions in the constructor or call override()");
    }

    @Override
    public final void h(Object obj) {
        this.activity.previewImage.setImageBitmap((Bitmap) obj);
    }



}
