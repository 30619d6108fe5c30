/*
 * Holds shared static state: an untyped HashMap cache and a mutable tag that any code can
 * reassign.
 */
package app.ads;

import java.util.HashMap;

public abstract class AdStore {

    public static final HashMap cache = new HashMap();

    public static String tag = "";
}
