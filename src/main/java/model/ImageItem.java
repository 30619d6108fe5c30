package model;

/** One photo on the device: its file, its folder, and how many times it is picked. */
public class ImageItem {
    public String path;
    public String folderName;
    public int count;
}
