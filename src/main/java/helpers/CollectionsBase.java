package helpers;

import android.graphics.Bitmap;

import com.video.maker.with.photo.and.music.app.service.ImageCreatorService;

/** Bitmap helper for the frame overlay. */
public class CollectionsBase {
    /** Scales a frame overlay to the video's 720 x 480. */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, ImageCreatorService.WIDTH, ImageCreatorService.HEIGHT, true);
    }
}
