/*
 * Plain factories that return a new, empty StringBuilder or ArrayList on every call.
 */
package shared;

import java.util.ArrayList;

/** Builder and list factories. */
public final class Allocations {
    private Allocations() {}

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }
}
