/*
 * Estimates an iterable's size for presizing: the exact count for a Collection, otherwise a fixed
 * guess of 10.
 */
package app.util.collections;

import java.util.Collection;

import iterables.CollectionsBase;

public abstract class IterableSizes extends CollectionsBase {
    public static int sizeOrDefault(Iterable iterable) {
        return (iterable instanceof Collection ? ((Collection) iterable).size() : 10);
    }
}
