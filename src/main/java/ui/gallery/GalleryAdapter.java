/*
 * Every call reads live state from MyApplication rather than a copy: selectedFolder,
 * imagesByFolder, selectedImages and selectedTheme. So row counts follow whatever the rest of the
 * app stores there, and a change must be followed by a notify call. Taps go to listener objects
 * built on each bind with the row position: AddImageClickListener in mode 0, and
 * ThemeClickListener in the other modes. Only the Context constructor fills app, inflater and
 * imageLoader.
 */
package ui.gallery;

import app.editor.ThemeClickListener;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;

import java.util.ArrayList;

import model.ImageItem;

import themes.Theme;

/**
 * One adapter for three lists, chosen by mode. Mode 0 shows the images of app.selectedFolder, mode
 * 1 shows app.selectedImages, and any other mode shows the Theme list held in data.
 */
public final class GalleryAdapter extends RecyclerView.Adapter {

    /**
     * Fixed at construction. getItemCount, onBindViewHolder and onCreateViewHolder all branch on mode rather than on viewType, so holder
     * types always match.
     */
    public final int mode;

    /**
     * The meaning of data depends on mode. In mode 0 it is read as a SelectionListener, and in the
     * default mode as an ArrayList of Theme.
     */
    public Object data;

    /**
     * Every mode reads this. Modes 0 and 1 take their rows from it, and the default mode reads
     * selectedTheme and hands it to Glide.
     */
    public MyApplication app;
    /**
     * onBindViewHolder casts this to RequestManager, so it must hold one. The Context constructor stores
     * Glide.with(context) here.
     */
    public ComponentCallbacks2 imageLoader;
    /**
     * Used only by onCreateViewHolder. It stays null after GalleryAdapter(int) until the caller
     * assigns it.
     */
    public LayoutInflater inflater;

    public int getItemCount() {
        switch (this.mode) {
            case 0: {
                String folder = this.app.selectedFolder;
                ArrayList images = (ArrayList) this.app.imagesByFolder.get(folder);
                // A folder missing from imagesByFolder counts as 0 rows instead of throwing.
                return (images == null ? new ArrayList() : images).size();
            }
            case 1: {
                return this.app.selectedImages.size();
            }
            default: {

                // data must hold an ArrayList here; a null or other type throws.
                return ((ArrayList) this.data).size();
            }
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                AlbumHolder vh = (AlbumHolder) holder;
                String folder = this.app.selectedFolder;
                ArrayList images = (ArrayList) this.app.imagesByFolder.get(folder);
                // Same null guard as getItemCount, so position is in range whenever the count came
                // from the same folder.
                ImageItem image = (ImageItem) (images == null ? new ArrayList() : images).get(position);

                vh.countText.setSelected(true);

                int count = image.count;
                // An image never tapped has count 0 and shows an empty label; after two taps it
                // shows "2".
                String countStr = count == 0 ? "" : String.valueOf(count);
                vh.countText.setText(countStr);

                RequestManager loader = (RequestManager) this.imageLoader;
                loader.load(image.path).into(vh.thumbnail);


                // The listener keeps this vh and position, and calls notifyItemChanged(position)
                // to refresh the count label.
                AddImageClickListener listener = new AddImageClickListener(this, vh, image, position);
                vh.clickArea.setOnClickListener(listener);

                break;
            }
            case 1: {
                AddButtonHolder vh = (AddButtonHolder) holder;
                vh.itemView.setVisibility(View.VISIBLE);

                // Load the thumbnail of the selected image
                ArrayList<ImageItem> images = this.app.selectedImages;
                // If position is past the end of the list, an empty ImageItem is used instead of
                // throwing.
                ImageItem image = images.size() <= position
                        ? new ImageItem()
                        : images.get(position);
                RequestManager loader = (RequestManager) this.imageLoader;
                String thumbnail = image.path;
                loader.load(thumbnail).into(vh.thumbnail);

                // Show remove button if enough items selected
                int count = this.getItemCount();
                ImageView removeButton = vh.removeButton;
                // Example: with 2 selected images the button is GONE; with 3 it is VISIBLE.
                int visibility = count <= 2 ? View.GONE : View.VISIBLE;
                removeButton.setVisibility(visibility);

                // Set label like "1", "2", etc.
                String labelNum = String.valueOf(position + 1);
                vh.addLabel.setText(labelNum);

                // Setup remove click listener
                ImageView removeBtn = vh.removeButton;
                // This call passes the ImageItem, while the default mode passes the int 2, so a
                // different ThemeClickListener constructor runs.
                ThemeClickListener removeClickListener = new ThemeClickListener(this, position, image);
                removeBtn.setOnClickListener(removeClickListener);

                break;
            }
            default: {
                CheckableItemHolder vh2 = (CheckableItemHolder) holder;
                Theme theme = (Theme) ((ArrayList)this.data).get(position);
                MyApplication app = this.app;
                // Theme rows use a Glide manager built from the application, not imageLoader.
                RequestManager requestManager = Glide.with(app);

                requestManager.asDrawable().load(theme.getResId()).into(vh2.thumbnail);

                vh2.nameText.setText(theme.title);
                // Compared by reference, so only the exact selected Theme instance is
                // checked.
                boolean isChecked = theme == app.selectedTheme;
                vh2.checkBox.setChecked(isChecked);

                ThemeClickListener themeItemClickListener = new ThemeClickListener(this, position, 2);
                vh2.clickArea.setOnClickListener(themeItemClickListener);
                break;
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (this.mode) {
            case 0: {

                View view = inflater.inflate(R.layout.item_gallery, parent, false);
                AlbumHolder vh = new AlbumHolder(view);
                vh.itemView = view;
                vh.thumbnail = (ImageView) view.findViewById(R.id.image_thumb);
                vh.countText = (TextView) view.findViewById(R.id.count_text);
                vh.clickArea = view.findViewById(R.id.click_area);
                holder = vh;
                break;
            }
            case 1: {

                View view = inflater.inflate(R.layout.recycler_selection_item, parent, false);
                AddButtonHolder vh = new AddButtonHolder(view);
                vh.itemView = view;
                vh.addLabel = (TextView) view.findViewById(R.id.text);
                // The label is hidden here, and binding only sets its text, so the number shows
                // only if something else makes it visible.
                vh.addLabel.setVisibility(View.INVISIBLE);
                vh.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                vh.removeButton = (ImageView) view.findViewById(R.id.close);
                view.setVisibility(View.VISIBLE);
                holder = vh;
                break;

            }
            default: {
                // Same layout as FilterAdapter rows, but bound through CheckableItemHolder, which
                // also looks up name_text.
                View view = inflater.inflate(R.layout.item_filter, parent, false);
                CheckableItemHolder vh2 = new CheckableItemHolder(view);
                vh2.checkBox = (CheckBox) view.findViewById(R.id.my_checkbox);
                vh2.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                vh2.nameText = (TextView) view.findViewById(R.id.name_text);
                vh2.clickArea = view.findViewById(R.id.click_area);
                vh2.itemView = view;
                holder = vh2;
                break;

            }
        }
        return holder;
    }

    /**
     * Leaves app, inflater and imageLoader null. The caller fills them, and for the default mode
     * also data.
     */
    public GalleryAdapter(int mode) {
        super();

        this.mode = mode;
    }

    /**
     * Always mode 1. imageLoader receives a Glide RequestManager, so the casts in onBindViewHolder
     * succeed.
     */
    public GalleryAdapter(Context context) {
        this(1);

        this.app = MyApplication.instance;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = Glide.with(context);
    }
}
