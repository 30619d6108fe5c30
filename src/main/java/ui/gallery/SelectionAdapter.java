/*
 * Shows the selected images in ImageSelectionActivity, followed by 20 invisible placeholder rows
 * unless showingAll is set. getItemViewType marks placeholders as type 1, and creation and binding
 * hide those views while keeping their space. Real rows load the image thumbnail and get a
 * RemoveImageClickListener. Every count and type is read live from app.selectedImages.
 */
package ui.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.ImageSelectionActivity;

import java.util.ArrayList;

import model.ImageItem;

public final class SelectionAdapter extends RecyclerView.Adapter {
    public RequestManager imageLoader;
    public LayoutInflater inflater;
    public MyApplication app;
    public boolean showingAll;
    public ImageSelectionActivity activity;
    public SelectionListener listener;

    // Unless all are shown, 20 empty placeholder slots follow the selected images
    public int getItemCount() {
        return this.app.selectedImages.size() + (this.showingAll ? 0 : 20);
    }

    public int getItemViewType(int position) {
        // Example: with 5 selected and showingAll false, positions 0–4 are type 0 and 5–24 are
        // type 1. With showingAll true every position is type 0.
        return (!this.showingAll && position >= this.app.selectedImages.size()) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectionItemHolder vh = (SelectionItemHolder) holder;
        int viewType = this.getItemViewType(position);

        if (viewType == 1) {
            // INVISIBLE rather than GONE, so the placeholder still fills its slot.
            vh.itemView.setVisibility(View.INVISIBLE);
        } else {
            vh.itemView.setVisibility(View.VISIBLE);

            ArrayList<ImageItem> images = this.app.selectedImages;
            ImageItem image = images.size() <= position ? new ImageItem() : images.get(position);

            RequestManager loader = imageLoader;
            String imagePath = image.path;
            loader.load(imagePath).into(vh.thumbnail);

            // Example: with enforceMinimum on, 3 images hide the button and 4 show it. With
            // enforceMinimum off, the button is always shown.
            boolean hideRemove = this.app.selectedImages.size() <= 3 && this.activity.enforceMinimum;
            int removeVisibility = hideRemove ? View.GONE : View.VISIBLE;

            vh.removeButton.setVisibility(removeVisibility);
            RemoveImageClickListener listener = new RemoveImageClickListener(this, image, position);
            vh.removeButton.setOnClickListener(listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_selection_item, parent, false);
        SelectionItemHolder holder = new SelectionItemHolder(view);
        holder.itemView = view;
        holder.thumbnail = view.findViewById(R.id.thumbnail);
        holder.removeButton = view.findViewById(R.id.close);
        holder.clickArea = view.findViewById(R.id.click_area);

        // onBindViewHolder sets the same visibility again on each bind.
        if (viewType == 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return holder;
    }
}
