package com.video.maker.with.photo.and.music.app.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.IBinder;

import com.video.maker.with.photo.and.music.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import model.ImageItem;
import storage.StorageUtils;
import themes.Theme;

/**
 * Renders the slideshow's frames: for each pair of consecutive photos, 30 frames of the theme's
 * transition, written as JPEG files into the theme's folder under the app storage. Each path is
 * appended to app.frames as soon as its file is written, so the preview can play what is ready.
 */
public class ImageCreatorService extends Service {
    /** Frames drawn for each pair of consecutive photos. */
    public static final int FRAMES_PER_PHOTO = 30;
    public static final int WIDTH = 720;
    public static final int HEIGHT = 480;

    /** True once the newest run has ended: all its frames are written, or it was stopped. */
    public static volatile boolean isFinished;

    /** Number of the newest run; an older run ends as soon as a newer one starts. */
    private static int currentRun;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final MyApplication app = MyApplication.instance;
        String name = intent == null ? null : intent.getStringExtra("selected_theme");
        final Theme theme = name == null ? app.selectedTheme : Theme.valueOf(name);
        final ArrayList<ImageItem> images = new ArrayList<>(app.selectedImages);
        final int run;
        synchronized (ImageCreatorService.class) {
            run = ++currentRun;
            isFinished = false;
        }
        new Thread() {
            @Override
            public void run() {
                render(app, theme, images, run);
            }
        }.start();
        return START_NOT_STICKY;
    }

    private void render(MyApplication app, Theme theme, ArrayList<ImageItem> images, int run) {
        File dir = new File(StorageUtils.getBaseDir(this), theme.toString());
        dir.mkdirs();
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int count = Math.min(images.size(), app.frameLimit);
        Bitmap next = count > 0 ? loadPhoto(images.get(0).path) : null;
        int index = 0;
        for (int i = 0; i + 1 < count; i++) {
            Bitmap from = next;
            next = loadPhoto(images.get(i + 1).path);
            for (int j = 0; j < FRAMES_PER_PHOTO; j++, index++) {
                if (MyApplication.stopRequested || run != currentRun) {
                    finish(run);
                    return;
                }
                drawTransition(theme, canvas, paint, from, next, j / (float) FRAMES_PER_PHOTO);
                File file = new File(dir, String.format(Locale.US, "frame_%05d.jpg", index));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                synchronized (ImageCreatorService.class) {
                    if (run != currentRun) {
                        return;
                    }
                    // A run started on frames that were not cleared replaces them in place.
                    if (index < app.frames.size()) {
                        app.frames.set(index, file.getAbsolutePath());
                    } else {
                        app.frames.add(file.getAbsolutePath());
                    }
                }
            }
        }
        finish(run);
    }

    private void finish(int run) {
        synchronized (ImageCreatorService.class) {
            if (run == currentRun) {
                isFinished = true;
                stopSelf();
            }
        }
    }

    /** Frame t (0 = only the first photo, towards 1 = only the second) of the theme's transition. */
    static void drawTransition(Theme theme, Canvas canvas, Paint paint, Bitmap from, Bitmap to, float t) {
        switch (theme) {
            case SLIDE: {
                // The second photo pushes the first out to the left.
                int offset = Math.round(WIDTH * t);
                canvas.drawBitmap(from, -offset, 0, null);
                canvas.drawBitmap(to, WIDTH - offset, 0, null);
                break;
            }
            default: {
                // Cross-fade: the second photo is laid over the first with rising opacity.
                canvas.drawBitmap(from, 0, 0, null);
                paint.setAlpha(Math.round(255 * t));
                canvas.drawBitmap(to, 0, 0, paint);
                break;
            }
        }
    }

    /** The photo fitted inside a WIDTH x HEIGHT black frame; black when it cannot be read. */
    static Bitmap loadPhoto(String path) {
        Bitmap result = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= WIDTH && bounds.outHeight / (options.inSampleSize * 2) >= HEIGHT) {
            options.inSampleSize *= 2;
        }
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        if (photo == null) {
            return result;
        }
        float scale = Math.min(WIDTH / (float) photo.getWidth(), HEIGHT / (float) photo.getHeight());
        int w = Math.round(photo.getWidth() * scale);
        int h = Math.round(photo.getHeight() * scale);
        int left = (WIDTH - w) / 2;
        int top = (HEIGHT - h) / 2;
        canvas.drawBitmap(photo, null, new Rect(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
        photo.recycle();
        return result;
    }
}
