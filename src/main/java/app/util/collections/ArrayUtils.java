/*
 * Copies a slice of one object array into another after checking that neither array is null.
 */
package app.util.collections;

import arrays.ArraysBase;

import checks.ParamChecks;

public abstract class ArrayUtils extends ArraysBase {
    public static final void copyRange(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
        ParamChecks.checkNotNullParam(source, "<this>");
        ParamChecks.checkNotNullParam(destination, "destination");
        // The length is endIndex minus startIndex, so endIndex is exclusive; for example, start 2
        // and end 5 copy three elements to destinationOffset onward.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
