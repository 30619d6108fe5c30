/*
 * Describes one keyed cache entry that holds a fixed number of values, where each value has a
 * clean file, a temporary dirty file and a recorded length. An editor is attached while the entry
 * is being changed.
 */
package app.disk.cache;

import java.io.File;

public final class DiskCacheEntry {

    public final DiskCache cache;
    public final String key;

    /** Lengths of this entry's files. */
    public final long[] lengths;
    public final File[] cleanFiles;

    public final File[] dirtyFiles;


    public boolean readable;

    /** The ongoing edit of this entry. */
    public DiskCacheEditor currentEditor;


    public DiskCacheEntry(DiskCache cache, String key) {
        super();
        this.cache = cache;
        this.key = key;
        int n = cache.valueCount;
        this.lengths = new long[n];
        this.cleanFiles = (new File[n]);
        this.dirtyFiles = (new File[n]);
        StringBuilder builder = new StringBuilder(key);
        builder.append('.');
        int prefixLength = builder.length();

        // For key "abc" and two values, this builds abc.0 and abc.1 as clean files and abc.0.tmp
        // and abc.1.tmp as dirty files. setLength cuts the builder back to "abc." after each
        // index.
        for(int n2 = 0; n2 < cache.valueCount; ++n2) {
            builder.append(n2);
            String path = builder.toString();
            File dir = this.cache.directory;
            this.cleanFiles[n2] = new File(dir, path);
            builder.append(".tmp");
            path = builder.toString();
            this.dirtyFiles[n2] = new File(dir, path);
            builder.setLength(prefixLength);
        }

    }



    /**
     * Each length is written with a leading space, so lengths {5, 12} give " 5 12", and zero
     * values give "".
     */
    public final String getLengths() {
        StringBuilder builder = new StringBuilder();
        long[] values = this.lengths;
        int count = values.length;

        for(int i = 0; i < count; ++i) {
            long length = values[i];
            builder.append(' ').append(length);
        }

        String result = builder.toString();

        return result;
    }
}
