/*
 * Helpers for map entries: fetching the next entry and starting a key line.
 */
package common;

import java.util.Iterator;
import java.util.Map;

/** Map-entry helpers. */
public final class EntryHelpers {
    private EntryHelpers() {}

    public static <K, V> Map.Entry<K, V> nextEntry(Iterator<Map.Entry<K, V>> iterator) {
        return iterator.next();
    }

    /** Starts a {@code key: value} line. */
    public static StringBuilder appendKey(String key, StringBuilder builder) {
        // Returns the same builder so the caller can append the value next. A null key appends the
        // text null.
        return builder.append(key).append(": ");
    }
}
