/*
 * Advances an entry iterator, and next throws NoSuchElementException once the iterator is
 * exhausted.
 */
package common;

import java.util.Iterator;
import java.util.Map;

/** Iterator helpers. */
public final class IteratorUtils {
    private IteratorUtils() {}

    public static <K, V> Map.Entry<K, V> nextEntry(Iterator<Map.Entry<K, V>> iterator) {
        return iterator.next();
    }
}
