/*
 * List helpers that accept null lists.
 */
package app.util2;

import com.google.android.gms.common.util.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtils {

    /**
     * Returns a new list of the matching items in their original order. A null input returns the
     * shared immutable empty list instead.
     */
    public static <T> List<T> filter(List<T> data, Predicate<T> predicate) {
        if (data == null) return Collections.emptyList();
        List<T> result = new ArrayList<>();
        for (T t : data) {
            if (predicate.apply(t)) result.add(t);
        }
        return result;
    }

    public static boolean isEmpty(List<?> list) {
        // Null and empty lists both count as empty.
        return list == null || list.size() == 0;
    }
}
