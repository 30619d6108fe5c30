/*
 * Shows the given songs as checkbox rows for SongEditActivity and uses checkedPositions to
 * remember which row positions are checked. Row 0 starts checked. Any position never put into the
 * array reads as unchecked when bound.
 */
package app.editor;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

import java.util.ArrayList;

import model.Song;

public final class SongListAdapter extends RecyclerView.Adapter {
    public final SparseBooleanArray checkedPositions = new SparseBooleanArray();
    public final SongEditActivity activity;
    public final ArrayList songs;
    public int position = 0;

    public SongListAdapter(SongEditActivity activity, ArrayList songs) {
        this.activity = activity;
        this.songs = songs;
        SparseBooleanArray checked = this.checkedPositions;
        checked.put(0, true);
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CheckableViewHolder holder = (CheckableViewHolder) viewHolder;
        Song song = (Song) this.songs.get(i);
        holder.checkBox.setText(song.title);
        SparseBooleanArray checked = this.checkedPositions;
        boolean isChecked = checked.get(i, false);
        CheckBox checkBox = holder.checkBox;
        checkBox.setChecked(isChecked);
        // A new listener carrying the current position is made on every bind, so a recycled
        // checkbox never keeps the listener of its previous row.
        checkBox.setOnClickListener(new ThemeClickListener(this, i, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while still using
        // the parent's layout parameters.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_songs, recyclerView, false);
        CheckableViewHolder holder = new CheckableViewHolder(inflate);
        // The checkbox is looked up once here and kept on the holder, so binding needs no further
        // view searches.
        holder.checkBox = (CheckBox) inflate.findViewById(R.id.check_box);
        return holder;
    }
}
