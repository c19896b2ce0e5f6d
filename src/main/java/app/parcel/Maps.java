/*
 * of wraps Collections.singletonMap: the map holds exactly one entry, accepts a null key or value,
 * and put throws UnsupportedOperationException.
 */
package app.parcel;

import java.util.Collections;
import java.util.Map;

/** Small read-only maps. */
public final class Maps {
    private Maps() {}

    public static <K, V> Map<K, V> of(K key, V value) {
        return Collections.singletonMap(key, value);
    }
}
