/*
 * Does blocking work off the UI thread and reports back through the activity's handler. For a song
 * load it builds a SoundFile from the song file with the given progress listener and dismisses the
 * progress dialog on every path. It then posts an ActivityResultTask: kind 0 when no SoundFile
 * could be made, kind 1 when loading threw, and the success task only when songLoaded is set;
 * otherwise it finishes the activity.
 */
package app.editor;

import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;

import audio.LoadProgressListener;
import audio.SoundFile;
import storage.StorageUtils;

import java.io.File;
import java.util.Locale;

import ui.gallery.GalleryAdapter;

/**
 * Loads the song into the editor (kind 0) or prepares the folder of a theme (other kinds).
 */
public final class BackgroundThread extends Thread {

    public final int kind;
    public final Object target;
    public final Object data;

    /**
     * data is a LoadProgressListener for kind 0 and a theme name String for other kinds; target is
     * the SongEditActivity or a GalleryAdapter.
     */
    public BackgroundThread(Object target, int kind, Object data) {
        super();
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        Object data = this.data;
        Object target = this.target;
        switch (kind) {
            default:
            	PreviewActivity preview = (PreviewActivity) ((GalleryAdapter)target).imageLoader;
        		
                String themeName = (String) data;
                // The theme folder is created if it is absent, then its contents are deleted,
                // whether the folder was new or old.
                File themeDir = new File(StorageUtils.getBaseDir(preview), themeName);
        		if (!themeDir.exists()) {
        			themeDir.mkdirs();
        		}
        		
        		StorageUtils.deleteContents(themeDir);
            	break;
            case 0: {
            	SongEditActivity act = (SongEditActivity) target;
                try {
                    String filePath = act.songFile.getAbsolutePath();
                    act.soundFile = SoundFile.create(filePath, (LoadProgressListener) data);

                    if (act.soundFile == null) {
                        act.progressDialog.dismiss();
                        
                        // The last dot-separated part of the lower-cased name is taken as the
                        // type, so "Song.MP3" gives "mp3", while "song" splits into one part and
                        // gets the no_extension_error text.
                        String[] components = act.songFile.getName().toLowerCase(Locale.ENGLISH).split("\\.");
                        String typeName;
                        if (components.length < 2) {
                            typeName = act.getResources().getString(R.string.no_extension_error);
                        } else {
                            typeName = act.getResources().getString(R.string.file_type_prefix) + " " +
                                    components[components.length - 1];
                        }
                        
                        act.handler.post(new ActivityResultTask(this, typeName, 0));
                        
                    } else {
                        act.progressDialog.dismiss();
                        if (act.songLoaded)
	                        act.handler.post(new ActivityResultTask(this));
                        else {
                        	act.finish();
                        }
                    }
                } catch (final Exception e) {
                    act.progressDialog.dismiss();
                    e.printStackTrace();
                    act.handler.post(new ActivityResultTask(this, e, 1));
                }
            }
        }
    }
}
