/*
 * Emptiness checks where null counts as empty, like a collection without elements or a zero-length
 * string.
 */
package com.seldeno.adsdk.prefs;

import java.util.Collection;

/**
 * Empty checks for lists and text.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
