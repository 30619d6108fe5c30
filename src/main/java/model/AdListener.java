package model;

/** A song: the audio file, its title and its length in milliseconds (not an ad listener). */
public class AdListener {
    public String path;
    public String title;
    public long duration;
}
