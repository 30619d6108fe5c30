package themes;

import com.video.maker.with.photo.and.music.app.R;

/**
 * The slideshow transitions. ImageCreatorService draws each one; toString() (the constant's name)
 * is the theme's folder under the app storage and the value of the "current_theme" preference.
 */
public enum Theme {
    FADE("Fade", R.drawable.theme_fade),
    SLIDE("Slide", R.drawable.theme_slide);

    public final String title;
    private final int resId;

    Theme(String title, int resId) {
        this.title = title;
        this.resId = resId;
    }

    /** The tile shown in the theme list. */
    public int getResId() {
        return resId;
    }
}
