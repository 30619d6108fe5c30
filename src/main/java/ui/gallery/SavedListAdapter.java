/*
 * Lists saved videos; the caller sets items, which holds VideoItem objects, and context. Each bind
 * fills the row from the VideoItem at position and loads a thumbnail from its path through Glide.
 * dateTaken is formatted with the default-locale date format. Two handlers are attached: a
 * ThemeClickListener built with 3 for taps, and an ItemActionHandler for the toolbar menu.
 * DeleteDialogClickListener reaches items through that handler's owner to remove rows.
 */
package ui.gallery;

import app.editor.ThemeClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.video.maker.with.photo.and.music.app.R;

import java.text.DateFormat;
import java.util.ArrayList;

import listeners.ItemActionHandler;

import model.VideoItem;

import storage.StorageUtils;

public final class SavedListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList items;
    public int layoutMode;

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedItemHolder vh = (SavedItemHolder) holder;
        // durationText receives the formatted duration, and titleText receives the video name.
        vh.durationText.setText(StorageUtils.formatDuration(((VideoItem) this.items.get(position)).duration));
        Context context = this.context;
        RequestManager loader = Glide.with(context);
        String videoPath = ((VideoItem) this.items.get(position)).path;
        loader.load(videoPath).into(vh.thumbnail);
        vh.titleText.setText(((VideoItem) this.items.get(position)).title);
        // getDateInstance uses the default locale's medium style. dateTaken must be a Date or a
        // Number, or format throws IllegalArgumentException.
        String formattedDate = DateFormat.getDateInstance().format(((VideoItem) this.items.get(position)).dateTaken);
        vh.dateText.setText(formattedDate);
        ThemeClickListener listener = new ThemeClickListener(this, position, 3);
        vh.clickArea.setOnClickListener(listener);


        // The handler gets the VideoItem itself rather than its position.
        ItemActionHandler menuListener = new ItemActionHandler(this, (VideoItem) this.items.get(position), 8, false);
        // Holders are reused, so the menu is cleared first; otherwise each rebind would add
        // another copy of the menu items.
        vh.toolbar.getMenu().clear();
        vh.toolbar.inflateMenu(R.menu.menu_saved_video_list);
        vh.toolbar.setOnMenuItemClickListener(menuListener);

    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through context, so context must be set before the first row is created.
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_saved_video, parent, false);
        SavedItemHolder holder = new SavedItemHolder(v);
        holder.clickArea = v.findViewById(R.id.url_play_layout);
        holder.thumbnail = (ImageView)v.findViewById(R.id.video_thumbnail);
        holder.durationText = (TextView)v.findViewById(R.id.video_duration_text);
        holder.titleText = (TextView)v.findViewById(R.id.pathText);
        holder.dateText = (TextView)v.findViewById(R.id.dateText);
        holder.toolbar = (Toolbar)v.findViewById(R.id.toolBar);

        return holder;
    }
}
