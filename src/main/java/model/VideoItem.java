package model;

import java.io.Serializable;

/** One saved video as the album lists it. */
public class VideoItem implements Serializable {
    public String path;
    public String title;
    /** Length in milliseconds. */
    public long duration;
    /** When it was made, in milliseconds since the epoch. */
    public long dateTaken;
}
