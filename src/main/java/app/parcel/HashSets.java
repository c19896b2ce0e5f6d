/*
 * Duplicates collapse and order is lost: copyOf("a", "a", "b") has two elements.
 */
package app.parcel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Hash-set copies. */
public final class HashSets {
    private HashSets() {}

    @SafeVarargs
    public static <T> Set<T> copyOf(T... items) {
        return new HashSet<>(Arrays.asList(items));
    }
}
