/*
 * Applies a frame picked in FilterAdapter to PreviewActivity. Picking the frame already stored in
 * filterState.selectedResId does nothing. Otherwise previewView shows the new resource (or is
 * cleared for -1), and the id is stored. For a real resource, the old and new rows are rebound.
 * The frame file from StorageUtils.getFrameFile is then deleted and rewritten as a PNG of the
 * resource scaled by CollectionsBase.scaleBitmap.
 */
package ui.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

import helpers.CollectionsBase;

import java.io.FileOutputStream;

import storage.StorageUtils;

public final class PreviewFilterClickListener implements View.OnClickListener {
    /**
     * Holds a drawable resource id, not an index; -1 stands for no frame.
     */
    public final int filterIndex;
    public final int thumbIndex;
    public final FilterAdapter owner;

    public PreviewFilterClickListener(FilterAdapter owner, int resId, int position) {
        this.owner = owner;
        this.filterIndex = resId;
        this.thumbIndex = position;
    }

    public void onClick(View v) {
        PreviewActivity activity = this.owner.activity;
        int currentIndex = activity.filterState.selectedResId;

        if (this.filterIndex != currentIndex) {
            if (this.filterIndex == -1) {
                activity.previewView.setImageDrawable(null);
            } else {
                activity.previewView.setImageResource(this.filterIndex);
            }

            activity.filterState.selectedResId = this.filterIndex;
            // With -1, no rows are rebound and the frame file is left alone, so selectedPosition
            // still points at the last real pick.
            if (this.filterIndex != -1) {
                // owner.selectedPosition holds the adapter position of the last pick. Both the old
                // and new rows are refreshed before it is replaced.
                int previousIndex = this.owner.selectedPosition;
                this.owner.notifyItemChanged(previousIndex);
                int newIndex = this.thumbIndex;
                this.owner.notifyItemChanged(newIndex);
                this.owner.selectedPosition = newIndex;

                // Deleted before decoding, so a failed decode or write leaves no frame file rather
                // than the old one.
                StorageUtils.deleteFile(StorageUtils.getFrameFile(this.owner.activity));

                // Any Exception from decoding, scaling or writing is swallowed. selectedResId and
                // the rows have already changed by then.
                try {
                    Bitmap source = BitmapFactory.decodeResource(this.owner.activity.getResources(), this.filterIndex);
                    Bitmap resized = CollectionsBase.scaleBitmap(source);
                    FileOutputStream stream = new FileOutputStream(StorageUtils.getFrameFile(this.owner.activity));
                    // The quality value has no effect for PNG, which is lossless.
                    resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                    resized.recycle();
                    System.gc();
                } catch (Exception e) {
                }
            }
        }
    }
}
