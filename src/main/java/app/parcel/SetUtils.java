/*
 * Builds read-only sets from varargs.
 */
package app.parcel;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Read-only sets. */
public final class SetUtils {
    private SetUtils() {}

    @SuppressWarnings("unchecked")
    public static <T> Set<T> of(Object... items) {
        // LinkedHashSet drops duplicates and keeps first-seen order, so of("b", "a", "b") gives
        // [b, a]. The cast is unchecked, so element types are not verified.
        return Collections.unmodifiableSet(new LinkedHashSet<>((java.util.List<T>) Arrays.asList(items)));
    }
}
