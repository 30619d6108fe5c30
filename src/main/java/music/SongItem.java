package music;

import com.video.maker.with.photo.and.music.app.R;

/**
 * The song the app ships (res/raw/default_song.mp3, a plain tone), used until the user picks one.
 */
public class SongItem {
    public int getRawResId() {
        return R.raw.default_song;
    }
}
