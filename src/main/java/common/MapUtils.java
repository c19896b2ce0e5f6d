/*
 * Returns an iterator over the map's live entry set, so removing through the iterator changes the
 * map.
 */
package common;

import java.util.Iterator;
import java.util.Map;

/** Map helpers. */
public final class MapUtils {
    private MapUtils() {}

    public static <K, V> Iterator<Map.Entry<K, V>> entryIterator(Map<K, V> map) {
        return map.entrySet().iterator();
    }
}
