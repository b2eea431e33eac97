/*
 * Null-tolerant helpers for lists and arrays: null counts as empty, out-of-range reads give null,
 * and mapping drops items the listener turns into null.
 */
package com.draveno.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ListUtil {

    public static boolean haveData(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * @return the element at index, or null when the list is null or the index out of range
     */
    public static <T> T safeGetData(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * @return a modifiable list of the items
     */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        // Copying into an ArrayList lifts the fixed size of Arrays.asList, so add and remove work
        // on the result.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static boolean contains(List<String> list, String value) {
        return list != null && list.contains(value);
    }

    /**
     * Maps each item to a new one, telling the listener the item's index and the list's size.
     */
    public static <T1, T2> ArrayList<T2> transFormByIndex(List<T1> list, Class<T2> cls, TransFormByIndexListner<T1, T2> listner) {
        ArrayList<T2> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // counts is the input size taken before the loop, so for three items the listener sees 0,
        // 1 and 2 of 3 even when some are dropped.
        int counts = list.size();
        for (int i = 0; i < counts; i++) {
            T2 data = listner.transform(i, counts, list.get(i));
            // A null from the listener drops the item, so the result can be shorter than the input
            // and its indexes need not match the input's.
            if (data != null) {
                result.add(data);
            }
        }
        return result;
    }

    public interface TransFormByIndexListner<T1, T2> {
        T2 transform(int current, int counts, T1 t);
    }
}
