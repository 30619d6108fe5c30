package text;

/** Joins a file name and its extension: ("temp", ".mp3") gives "temp.mp3". */
public final class NameFormatter {
    public static String format(String name, String extension) {
        return name + extension;
    }
}
