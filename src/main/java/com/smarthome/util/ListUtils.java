/*
 * Bounds-checked list access that returns null instead of throwing for a null list or an index
 * outside 0..size-1. A null result can also mean the stored element itself was null.
 */
package com.smarthome.util;

import java.util.List;

public class ListUtils {
    public static <E> E getOrNull(List<E> list, int pos) {
        if (list == null) {
            return null;
        }
        if (pos < 0 || pos >= list.size()) {
            return null;
        }
        return list.get(pos);
    }

    public static <E> E removeOrNull(List<E> list, int pos) {
        if (list == null) {
            return null;
        }
        if (pos < 0 || pos >= list.size()) {
            return null;
        }
        return list.remove(pos);
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

}
