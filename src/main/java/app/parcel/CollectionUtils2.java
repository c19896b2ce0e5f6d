/*
 * Supplies one-line factories for concurrent maps, lock objects, JSON objects, bundles, files and
 * a few exception types. Each call returns a new object, and nothing is shared between calls.
 */
package app.parcel;

import android.os.Bundle;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** Static helpers: concurrent maps, lock objects, JSON objects, bundles, files, exceptions. */
public final class CollectionUtils2 {
    private CollectionUtils2() {}

    public static <K, V> ConcurrentHashMap<K, V> newConcurrentHashMap() {
        // ConcurrentHashMap rejects null keys and values with NullPointerException, so null cannot
        // be stored as a marker.
        return new ConcurrentHashMap<>();
    }

    public static <K, V> ConcurrentMap<K, V> newConcurrentMap() {
        return new ConcurrentHashMap<>();
    }

    /** A plain object to synchronize on. */
    public static Object newLock() {
        // Each call returns a distinct object, so locks from separate calls never block each
        // other.
        return new Object();
    }

    public static Object newLockObject() {
        return new Object();
    }

    public static Object createLock() {
        return new Object();
    }

    public static Object newObject() {
        return new Object();
    }

    public static JSONObject newJsonObject() {
        return new JSONObject();
    }

    public static JSONObject newJSONObject() {
        return new JSONObject();
    }

    public static JSONObject createJsonObject() {
        return new JSONObject();
    }

    public static Bundle newBundle() {
        return new Bundle();
    }

    public static Bundle createBundle() {
        return new Bundle();
    }

    /** A copy of {@code items}, so it can be iterated while the original changes. */
    public static <T> ArrayList<T> newArrayList(Collection<? extends T> items) {
        // The copy is shallow: the elements are shared with items.
        return new ArrayList<>(items);
    }

    public static File newFile(File parent, String child) {
        // A null parent yields a file named by child alone; a null child throws
        // NullPointerException.
        return new File(parent, child);
    }

    public static File resolveFile(File parent, String child) {
        return new File(parent, child);
    }

    /** The exception for a refused call: failed security checks or misuse. */
    public static SecurityException newException(String message) {
        return new SecurityException(message);
    }

    public static IllegalArgumentException newParseException(String message) {
        // Parse failures surface as IllegalArgumentException, unchecked, so callers need not
        // declare them.
        return new IllegalArgumentException(message);
    }

    public static UnsupportedOperationException newUnsupported(String message) {
        return new UnsupportedOperationException(message);
    }

    /** The error thrown by the constructor of a class that holds constants only. */
    public static AssertionError instantiationError() {
        return new AssertionError("No instances");
    }
}
