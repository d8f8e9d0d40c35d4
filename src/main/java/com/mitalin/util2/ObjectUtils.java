/*
 * Returns the first vararg item that is not the same reference as a given value, or null in the
 * case of firstNonNull.
 */
package com.mitalin.util2;

public class ObjectUtils {

    public static <T> T firstNonNull(T...items) {
        return firstNotEqualTo(null, items);
    }

    public static <T> T firstNotEqualTo(T dropItem, T...items) {
        for (T item : items) {
            // The comparison is by reference, not equals(). If every item matches, the last item
            // is returned. With no items, the last-item index is -1, so indexing items throws.
            if (item != dropItem) return item;
        }
        return items[items.length - 1];
    }

}
