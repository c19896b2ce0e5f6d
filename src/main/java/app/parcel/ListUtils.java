/*
 * The three null checks all call Objects.requireNonNull, so each throws NullPointerException on
 * null and otherwise returns the value. newArrayList copies items into a new ArrayList in their
 * iteration order, so later changes to either collection don't reach the other.
 */
package app.parcel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/** Null checks and list copies. */
public final class ListUtils {
    private ListUtils() {}

    public static <T> T requireNonNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static <T> T assertNotNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static <T> ArrayList<T> newArrayList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }
}
