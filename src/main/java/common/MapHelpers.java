/*
 * Copies map entries into a target one at a time from an iterator.
 */
package common;

import java.util.Iterator;
import java.util.Map;

/** Map copying helpers. */
public final class MapHelpers {
    private MapHelpers() {}

    /** Copies the iterator's next entry into {@code target}. */
    public static <K, V> void putNextEntry(Iterator<? extends Map.Entry<? extends K, ? extends V>> iterator, Map<K, V> target) {
        Map.Entry<? extends K, ? extends V> entry = iterator.next();
        // put replaces any value already stored under the key, so a later duplicate key wins.
        target.put(entry.getKey(), entry.getValue());
    }
}
