/*
 * Click handler for several list adapters, with the adapter type and the action picked by kind.
 * Kind 1 removes a gallery image, kind 0 selects a song in the editor's list, kind 2 switches the
 * preview to another theme, and any other kind opens a saved video in the player. Each branch
 * casts holder to the adapter it expects, so a kind that does not match its adapter throws
 * ClassCastException.
 */
package app.editor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.bumptech.glide.Glide;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoPlayActivity;
import com.video.maker.with.photo.and.music.app.service.ImageCreatorService;

import java.util.ArrayList;

import model.Song;
import model.ImageItem;
import model.VideoItem;
import androidx.recyclerview.widget.RecyclerView;
import storage.StorageUtils;
import themes.Theme;
import ui.gallery.GalleryAdapter;
import ui.gallery.SavedListAdapter;
import ui.gallery.SelectionListener;

public final class ThemeClickListener implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.Adapter holder;
    public final int position;
    
    /**
     * The item argument is not stored and kind is fixed at 1, so this constructor always builds
     * the image-removal listener.
     */
    public ThemeClickListener(final GalleryAdapter holder, int position, ImageItem item) {
    	this.kind = 1;
        this.holder = holder;
        this.position = position;        
    }

	public ThemeClickListener(RecyclerView.Adapter holder, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
	}

	@Override
    public final void onClick(View v) {
		RecyclerView.Adapter holder = this.holder;
		int poss = this.position;
		switch (kind) {
		case 1: {
			GalleryAdapter adapter = (GalleryAdapter) holder;
			MyApplication app = adapter.app;
        	// firstChangedIndex only moves down, to the index before the removed one and never below 0:
        	// removing 0 or 1 gives 0, removing 5 gives 4.
        	app.firstChangedIndex = Math.min(app.firstChangedIndex, Math.max(0, poss - 1));
        	MyApplication.imagesModified = true;
        	adapter.app.removeImage(poss);
            
            // For kind 1 the adapter's data field is read as a SelectionListener, while kind 2
            // reads the same field as the theme list, so its meaning depends on which adapter is
            // passed.
            SelectionListener listener3 = (SelectionListener) adapter.data;
            if (listener3 != null) {
            	listener3.onSelectionChanged();
            }
            adapter.notifyDataSetChanged();
        	break;
		}
		case 0: {
			SongListAdapter songAdapter = (SongListAdapter)holder;
        	// Clearing before putting leaves exactly one checked row.
        	songAdapter.checkedPositions.clear();
            songAdapter.checkedPositions.put(poss, true);   
        	SongEditActivity activity = songAdapter.activity;    	
        	activity.playAt(-1);
        	
        	// A new song is loaded only when a different row is tapped; tapping the current row
        	// again skips the reload but still sets initialized, which ActivityResultTask checks
        	// before starting playback after a load.
        	if (songAdapter.position != poss) {
        		Song song = (Song) activity.items.get(poss);        		
        		activity.selectedSong = song;
        		activity.songPath = song.path;
        		SongEditActivity.loadSong(activity);
        	}
        	
        	songAdapter.position = poss;        	
        	songAdapter.activity.initialized = true;
        	songAdapter.notifyDataSetChanged();
        	break;
		}
		case 2: {
			GalleryAdapter themeAdapter = (GalleryAdapter) holder;
	        ArrayList images = (ArrayList) themeAdapter.data;
	        
	        Object item = images.get(poss);
	        Theme oldTheme = themeAdapter.app.selectedTheme;
	        // Themes are compared by identity, so tapping the theme already selected does nothing.
	        if (item != oldTheme) {
	        	String oldThemeName = oldTheme.toString();
	        	// oldThemeName comes from the old theme, so its folder is cleared on a background thread
	        	// before the selection changes.
	        	BackgroundThread thread = new BackgroundThread(themeAdapter, 1, oldThemeName);
		        thread.start();
		        
		        themeAdapter.app.frames.clear();
		        themeAdapter.app.selectedTheme = (Theme) ((ArrayList) themeAdapter.data).get(poss);
		        
		        MyApplication app = themeAdapter.app;
		        String themeName = app.selectedTheme.toString();
		        SharedPreferences pref = app.getSharedPreferences("theme", 0);
		    	SharedPreferences.Editor edit = pref.edit();
		    	edit.putString("current_theme", themeName);
		    	// commit writes the current_theme key synchronously on the calling thread; mode 0
		    	// is the private mode.
		    	edit.commit();
		    	
		    	PreviewActivity act = (PreviewActivity) themeAdapter.imageLoader;
				act.getClass();
				
				MyApplication.imagesModified = false;
				act.app.frames.clear();
				
				act.handler.removeCallbacks(act.overlayTask);
				act.overlayTask.reset();
				
				Glide glide = Glide.get(act);
			    glide.getClass();
			    glide.clearMemory();
			    
			    // Up to two AudioExtractor threads start here: kind 0 always, and kind 1 only when
			    // no song has been chosen.
			    new AudioExtractor(act, 0).start();
				
				StorageUtils.reset(act);
			    
			    act.requestManager = Glide.with(act);	    
				act.loadingView.setVisibility(View.VISIBLE);
				
				// With a chosen song the overlay is hidden; otherwise a kind 1 loader thread also
				// starts.
				if (act.app.songChosen) {					
					act.overlayTask.hideOverlay();
				} else {
					new AudioExtractor(act, 1).start();
				}
		        
			    Intent startServiceIntent = new Intent(themeAdapter.app, ImageCreatorService.class);
			    startServiceIntent.putExtra("selected_theme", themeAdapter.app.getSelectedTheme());
			    themeAdapter.app.startService(startServiceIntent);
				
		        themeAdapter.notifyDataSetChanged();
	        }
	        break;
		}
		default: {
			SavedListAdapter adapter = (SavedListAdapter) holder;
        	// layoutMode is set to the tapped position first and is then used to pick the item
        	// whose path goes to VideoPlayActivity.
        	adapter.layoutMode = poss;

            Intent intent = new Intent(adapter.context,
            		VideoPlayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK allows starting from a context that is not an activity, and CLEAR_TOP
            // brings an existing VideoPlayActivity to the top of its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(Intent.EXTRA_TEXT, ((VideoItem) adapter.items.get(adapter.layoutMode)).path);
            adapter.context.startActivity(intent);
		}
		}
	}
}
