/*
 * Lists image folders, one row per key in folderKeys, and looks up each folder's images in
 * app.imagesByFolder. A row shows the folder name and thumbnail of the first image in that folder.
 * Its box is checked when the key equals app.selectedFolder. Its tap target gets a
 * PermissionClickListener built from the adapter, the key and that first image. imageLoader,
 * inflater, folderKeys and app must be set before binding.
 */
package ui.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.PermissionClickListener;

import com.bumptech.glide.RequestManager;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;

import java.util.ArrayList;

import model.ImageItem;

public final class FolderAdapter extends RecyclerView.Adapter {


    public RequestManager imageLoader;
    public LayoutInflater inflater;
    public ArrayList folderKeys;

    public MyApplication app;
    public SelectionListener listener;

    public int getItemCount() {
        return folderKeys.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderItemHolder vh = (FolderItemHolder) holder;
        String folder = (String) folderKeys.get(position);
        ArrayList images = (ArrayList) app.imagesByFolder.get(folder);
        // A key with no list, or with an empty list, makes get(0) throw IndexOutOfBoundsException.
        // So every key in folderKeys needs at least one image in imagesByFolder.
        ImageItem firstImage = (ImageItem) (images == null ? new ArrayList() : images).get(0);

        // A TextView only runs a marquee while selected, so this lets a long folder name scroll if
        // the layout sets marquee.
        vh.titleText.setSelected(true);
        vh.titleText.setText(firstImage.folderName);
        imageLoader.load(firstImage.path).into(vh.thumbnail);

        // Compared with equals on the key, so a null selectedFolder leaves every row unchecked.
        boolean isChecked = folder.equals(app.selectedFolder);
        vh.checkBox.setChecked(isChecked);

        PermissionClickListener listener = new PermissionClickListener(this, folder, firstImage);
        vh.clickArea.setOnClickListener(listener);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_folder, parent, false);
        FolderItemHolder holder = new FolderItemHolder(view);

        holder.itemView = view;
        holder.checkBox = (CheckBox) view.findViewById(R.id.my_checkbox);
        holder.thumbnail = (ImageView) view.findViewById(R.id.image_thumb);
        holder.titleText = (TextView) view.findViewById(R.id.count_text);
        holder.clickArea = view.findViewById(R.id.click_area);

        return holder;
    }
}
