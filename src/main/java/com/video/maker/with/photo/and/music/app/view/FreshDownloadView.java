/*
 * Draws a circular progress ring from one stored fraction, with the fraction as a percentage in
 * the middle. The constructor sets up three paints with sizes scaled by screen density.
 * setProgressInternal clamps the value and invalidates the view. onDraw recomputes the square
 * bounds from the current size on each pass, so the ring follows layout changes without keeping
 * extra state.
 */
package com.video.maker.with.photo.and.music.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The progress ring of the progress screen: a track circle, an arc for the share done and the
 * percentage in the middle.
 */
public class FreshDownloadView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Kept within 0..1 by setProgressInternal.
     */
    private float progress;

    public FreshDownloadView(Context context) {
        this(context, null);
    }

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are given in dp and converted to pixels here, e.g. 8 dp
        // becomes 24 px at density 3.
        float density = getResources().getDisplayMetrics().density;
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth(8 * density);
        this.trackPaint.setColor(0xFFC5CAE9);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(8 * density);
        this.ringPaint.setStrokeCap(Paint.Cap.ROUND);
        this.ringPaint.setColor(0xFF3F51B5);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(24 * density);
        this.textPaint.setColor(0xFF212121);
    }

    /** Sets the share done, from 0 to 1, and redraws the ring. */
    public void setProgressInternal(float progress) {
        // Out-of-range input is clamped, e.g. 1.3 draws a full ring and -0.2 an empty one.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = this.ringPaint.getStrokeWidth();
        // The ring fits the shorter side and is centered along the longer one, e.g. a 300 x 200
        // view gives a 200 px square starting at x = 50, then inset by the stroke width on each
        // side.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        this.bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(this.bounds, 0, 360, false, this.trackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise by the fraction of a full turn.
        canvas.drawArc(this.bounds, -90, 360 * this.progress, false, this.ringPaint);
        // Shifting the baseline by half of ascent plus descent centers the glyphs vertically on
        // the ring's center.
        float baseline = this.bounds.centerY() - (this.textPaint.descent() + this.textPaint.ascent()) / 2f;
        canvas.drawText(Math.round(this.progress * 100) + "%", this.bounds.centerX(), baseline, this.textPaint);
    }
}
