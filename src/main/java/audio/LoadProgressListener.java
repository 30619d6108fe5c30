package audio;

/**
 * Told how far SoundFile.create has read its file, as a fraction from 0 to 1.
 */
public interface LoadProgressListener {
    void reportProgress(double fraction);
}
