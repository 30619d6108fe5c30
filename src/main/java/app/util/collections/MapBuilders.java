/*
 * Builds a Map from a list of PairHolder entries, picking the shared empty map, a singleton map or
 * an insertion-ordered LinkedHashMap by list size. A capacity helper presizes the hash map so it
 * does not rehash while being filled.
 */
package app.util.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import fonts.FontUtils;

import pairs.PairHolder;

import checks.ParamChecks;

public abstract class MapBuilders extends FontUtils {
    /**
     * Returns a capacity that holds expectedSize entries under the 0.75 load factor. Below 3 it
     * adds one, so 2 gives 3; below 2^30 it divides by 0.75 and adds one, so 12 gives 17. Larger
     * sizes cap at Integer.MAX_VALUE, and negative input is returned unchanged.
     */
    public static int hashMapCapacity(int expectedSize) {
        return (expectedSize >= 0 ? expectedSize < 3 ? expectedSize + 1 : expectedSize < 1073741824 ?
                (int) ((float) expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE : expectedSize);
    }

    public static final void putPairs(ArrayList arrayList, LinkedHashMap linkedHashMap) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            PairHolder pairHolder = (PairHolder) it.next();
            // A later pair whose first value equals an earlier one overwrites that value but keeps
            // the key's original position.
            linkedHashMap.put(pairHolder.first, pairHolder.second);
        }
    }

    public static Map mapOfPairs(ArrayList arrayList) {
        Object obj;
        EmptyMaps emptyMaps = EmptyMaps.INSTANCE;
        int size = arrayList.size();
        // Lists of zero or one pair avoid allocating a hash map at all.
        if (size != 0) {
            if (size != 1) {
                LinkedHashMap linkedHashMap = new LinkedHashMap(hashMapCapacity(arrayList.size()));
                putPairs(arrayList, linkedHashMap);
                obj = linkedHashMap;
            } else {
                PairHolder pairHolder = (PairHolder) arrayList.get(0);
                ParamChecks.checkNotNullParam(pairHolder, "pair");
                obj = Collections.singletonMap(pairHolder.first, pairHolder.second);
                ParamChecks.checkNotNullValue(obj, "singletonMap(pair.first, pair.second)");
            }
            return (Map) obj;
        }
        return emptyMaps;
    }
}
