/*
 * Iterates over map entries and builds strings from two parts.
 */
package common;

import java.util.Iterator;
import java.util.Map;

/** Map iteration and message building. */
public final class MiscHelpers {
    private MiscHelpers() {}

    public static <K, V> Iterator<Map.Entry<K, V>> entryIterator(Map<K, V> map) {
        return map.entrySet().iterator();
    }

    public static String concat(String first, String second, StringBuilder builder) {
        // Appends to whatever the builder already holds, so earlier text leads the result, and the
        // builder keeps the combined text afterwards.
        return builder.append(first).append(second).toString();
    }
}
