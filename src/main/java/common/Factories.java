/*
 * Static factories for empty mutable collections and builders, plus the text of an entry's key.
 */
package common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Collection and builder factories. */
public final class Factories {
    private Factories() {}

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static String getKeyString(Map.Entry<?, ?> entry) {
        // String.valueOf turns a null key into the text null instead of throwing.
        return String.valueOf(entry.getKey());
    }
}
