/*
 * Renders an audio waveform from a SoundFile's per-frame gains and forwards touches and flings to
 * a WaveformListener. setSoundFile must run first, because it sets the sample rate, samples per
 * frame and the pixel length of each zoom level that drawing and every conversion rely on. onDraw
 * fills heightsCache lazily whenever it is null. It then draws the visible columns from offset
 * onward, the two selection borders and the time labels. Last, it calls waveformDraw so the
 * listener runs after each draw.
 */
package com.video.maker.with.photo.and.music.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import audio.SoundFile;
import listeners.WaveformListener;

/**
 * Draws a song's frame gains, one column of pixels per frame times the zoom factor, with the
 * selection (selectionStart..selectionEnd), the playback line and a time mark each second, from
 * offset on. Converts between pixels, seconds, milliseconds and frames at the current zoom level.
 */
public class WaveformView extends View {
    public boolean initialized;
    public int sampleRate;
    public int samplesPerFrame;
    /**
     * Pixels per audio frame at each zoom level; zoomLevel indexes both this array and lengths.
     */
    public double[] zoomFactors = {1.0, 2.0, 4.0};
    public int zoomLevel;
    /** The waveform's width in pixels at each zoom level. */
    public int[] lengths;
    /** Half-heights of the columns at the current zoom level and view height; null = redo. */
    public int[] heightsCache;
    /**
     * selectionStart, selectionEnd, offset and playbackPos are pixel positions at the current zoom
     * level. The selection is half-open, from selectionStart up to but not including selectionEnd.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * Waveform pixel shown at the view's left edge.
     */
    public int offset;
    public int playbackPos = -1;
    /**
     * Scales the label spacing threshold and the label baseline. It stays 1 unless a caller sets
     * it.
     */
    public float density = 1.0f;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private SoundFile soundFile;
    private WaveformListener listener;
    private final GestureDetector gestureDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        selectedPaint.setColor(Color.rgb(0x4f, 0xc3, 0xf7));
        unselectedPaint.setColor(Color.rgb(0x9e, 0x9e, 0x9e));
        playbackPaint.setColor(Color.WHITE);
        borderPaint.setColor(Color.rgb(0xff, 0xb3, 0x00));
        borderPaint.setStrokeWidth(2);
        textPaint.setColor(Color.WHITE);
        // Text size 12 is in raw pixels and is not scaled by density here.
        textPaint.setTextSize(12);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.waveformFling(velocityX);
                }
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        lengths = new int[zoomFactors.length];
        for (int i = 0; i < zoomFactors.length; i++) {
            // Each level's width is the frame count times its factor, truncated, e.g. 1000 frames
            // give 1000, 2000 and 4000 pixels.
            lengths[i] = (int) (soundFile.getNumFrames() * zoomFactors[i]);
        }
        // Clearing the cache makes the next draw recompute the heights for the new song.
        heightsCache = null;
        initialized = true;
    }

    /** -1 hides the playback line. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    public int secondsToFrames(double seconds) {
        // Rounds to the nearest frame by adding 0.5 before truncating, e.g. at 44100 Hz with 1024
        // samples per frame, 2 s is 86.13, giving 86 frames.
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int secondsToPixels(double seconds) {
        // Frames times the current zoom factor, rounded, e.g. 1 s at 44100 Hz, 1024 samples per
        // frame and zoom 2.0 is 86.13, giving 86 pixels.
        return (int) (zoomFactors[zoomLevel] * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        // Inverse of secondsToPixels, without rounding.
        return pixels * (double) samplesPerFrame / (sampleRate * zoomFactors[zoomLevel]);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * zoomFactors[zoomLevel]) + 0.5);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the up event ends a fling, the detector returns true, so the listener gets
        // waveformFling instead of waveformTouchEnd.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Positions are x relative to this view, unlike MarkerView, which reports raw
                // screen x.
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        return true;
    }

    private void computeHeights(int height) {
        int[] gains = soundFile.getFrameGains();
        int frames = soundFile.getNumFrames();
        // The minimum and maximum over all frames are used to normalize every column to the view's
        // half height.
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (int i = 0; i < frames; i++) {
            min = Math.min(min, gains[i]);
            max = Math.max(max, gains[i]);
        }
        // One pixel less than half the height, so the column ending at center + 1 + height stays
        // inside the view.
        int half = height / 2 - 1;
        int length = lengths[zoomLevel];
        heightsCache = new int[length];
        for (int x = 0; x < length; x++) {
            // Each pixel maps back to frame x / zoom, clamped to the last frame, e.g. at zoom 2.0
            // pixels 6 and 7 both use frame 3.
            int gain = gains[Math.min(frames - 1, (int) (x / zoomFactors[zoomLevel]))];
            // A song whose gain never changes is drawn at four fifths of the height.
            double level = max > min ? (gain - min) / (double) (max - min) : (gain > 0 ? 0.8 : 0);
            // level lies in 0..1, so a gain halfway between min and max in a 200 px tall view
            // gives (int)(0.5 * 99) = 49.
            heightsCache[x] = (int) (level * half);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // The cache keeps the height it was built with. Only setting heightsCache to null
            // makes it follow a new height.
            if (heightsCache == null) {
                computeHeights(height);
            }
            int center = height / 2;
            // Stops at the view's right edge or at the end of the waveform, whichever comes first.
            for (int x = 0; x < width && offset + x < heightsCache.length; x++) {
                int i = offset + x;
                Paint paint = i >= selectionStart && i < selectionEnd ? selectedPaint : unselectedPaint;
                canvas.drawLine(x, center - heightsCache[i], x, center + 1 + heightsCache[i], paint);
                // The playback line is drawn over a column only when playbackPos is one of the
                // visible pixels.
                if (i == playbackPos) {
                    canvas.drawLine(x, 0, x, height, playbackPaint);
                }
            }
            // Border x is the selection pixel minus offset, plus 0.5 to center the line on that
            // pixel column.
            canvas.drawLine(selectionStart - offset + 0.5f, 0, selectionStart - offset + 0.5f, height, borderPaint);
            canvas.drawLine(selectionEnd - offset + 0.5f, 0, selectionEnd - offset + 0.5f, height, borderPaint);
            // A mark each second, or each 5 s when seconds are too close for their labels.
            double step = secondsToPixels(1.0) >= 40 * density ? 1.0 : 5.0;
            // The first label is the first multiple of step at or after the left edge, e.g. offset
            // 300 at 86 px per second is 3.48 s, so with step 1 the first mark is at 4 s.
            double seconds = Math.ceil(pixelsToSeconds(offset) / step) * step;
            int x;
            // The second condition ends the loop before the mark time in milliseconds would pass
            // the int range.
            while ((x = secondsToPixels(seconds) - offset) < width && seconds * 1000 < Integer.MAX_VALUE) {
                int whole = (int) seconds;
                // Labels read minutes:seconds, e.g. 75 s gives 1:15. Each is drawn just right of
                // its mark, near the bottom edge.
                canvas.drawText(String.format("%d:%02d", whole / 60, whole % 60), x + 2, height - 2 * density, textPaint);
                seconds += step;
            }
        }
        // Called on every draw, including before a sound file is set.
        if (listener != null) {
            listener.waveformDraw();
        }
    }
}
