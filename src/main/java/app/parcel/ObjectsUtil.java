/*
 * Both methods behave as Objects.equals: true when both are null or first.equals(second) holds,
 * false when only one is null.
 */
package app.parcel;

import java.util.Objects;

/** Null-safe equality. */
public final class ObjectsUtil {
    private ObjectsUtil() {}

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
