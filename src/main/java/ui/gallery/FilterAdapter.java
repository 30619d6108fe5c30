/*
 * Lists frame overlays for PreviewActivity, one row per resource id in filterResIds. Each row
 * loads its resource into a thumbnail through Glide. The box is checked when the id equals
 * activity.filterState.selectedResId. A PreviewFilterClickListener carrying the id and row
 * position is attached. inflater, activity, app and filterResIds must all be set before the
 * RecyclerView asks for rows, since getItemCount and binding read them directly.
 */
package ui.gallery;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

public final class FilterAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public PreviewActivity activity;
    public MyApplication app;
    public int[] filterResIds;
    /**
     * Adapter position of the last real pick. PreviewFilterClickListener writes it and uses it to
     * rebind the previously checked row.
     */
    public int selectedPosition;

    public int getItemCount() {
        return this.filterResIds.length;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItemHolder vh = (FilterItemHolder) holder;
        int resId = this.filterResIds[position];
        vh.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestManager requestManager = Glide.with(this.app);
        requestManager.asDrawable().load(resId).into(vh.thumbnail);
        // filterState.selectedResId holds a resource id, or -1. When it is -1, no row is checked.
        boolean isChecked = resId == this.activity.filterState.selectedResId;
        vh.checkBox.setChecked(isChecked);
        // A fresh listener on every bind, so the id and position it holds match the row as last
        // bound.
        PreviewFilterClickListener listener = new PreviewFilterClickListener(this, resId, position);
        vh.clickArea.setOnClickListener(listener);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_filter, parent, false);
        FilterItemHolder holder = new FilterItemHolder(view);
        holder.checkBox = (CheckBox) view.findViewById(R.id.my_checkbox);
        holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        holder.clickArea = view.findViewById(R.id.click_area);
        holder.itemView = view;
        return holder;
    }
}
