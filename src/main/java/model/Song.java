package model;

/** A song: the audio file, its title and its length in milliseconds. */
public class Song {
    public String path;
    public String title;
    public long duration;
}
