/*
 * Gathers small static factories and accessors so that call sites can create collections,
 * builders, boxed defaults and exceptions through one class. Most methods wrap a single JDK call,
 * and several are duplicates under different names. The event helpers mark a config event as
 * sampled or delegate its creation to BooleanUtils.
 */
package app.parcel;

import android.content.Context;
import android.os.BadParcelableException;
import android.os.Debug;

import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Static helpers: collection factories, boxing, clocks, exception factories, config events. */
public final class CollectionUtils {
    private CollectionUtils() {}

    /**
     * Returns a new, empty, mutable list on each call; newList does the same.
     */
    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> newList() {
        return new ArrayList<>();
    }

    public static <T> Collection<T> newCollection() {
        return new ArrayList<>();
    }

    /**
     * The shared immutable empty list: adding to it throws UnsupportedOperationException, so
     * callers that fill a list need newList instead.
     */
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    public static <T> List<T> asList(T[] array) {
        // The list is fixed-size and backed by the array: set writes through to the array, while
        // add or remove throws UnsupportedOperationException.
        return Arrays.asList(array);
    }

    public static <T> HashSet<T> newHashSet() {
        return new HashSet<>();
    }

    public static <T> HashSet<T> newSet() {
        return new HashSet<>();
    }

    public static <T> Set<T> toSet(T[] array) {
        // Copying into a HashSet collapses duplicates and drops order; for example {"a", "a", "b"}
        // gives a set of size 2.
        return new HashSet<>(Arrays.asList(array));
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }

    public static <K, V> HashMap<K, V> newMap() {
        return new HashMap<>();
    }

    public static <K, V> HashMap<K, V> createMap() {
        return new HashMap<>();
    }

    public static <K, V> V mapGet(K key, Map<K, V> map) {
        // Returns null both when the key is absent and when it maps to null; getSet and getValue
        // do the same lookup.
        return map.get(key);
    }

    public static <K, V> V getSet(K key, Map<K, V> map) {
        return map.get(key);
    }

    public static <K, V> V getValue(K key, Map<K, V> map) {
        return map.get(key);
    }

    public static <V> V getWithIntKey(Map<Integer, V> map, int key) {
        // The int key is boxed to Integer before the lookup.
        return map.get(key);
    }

    /** The entry's key, a string such as a header name. */
    public static String key(Map.Entry<?, ?> entry) {
        // Throws ClassCastException when the key is not a String.
        return (String) entry.getKey();
    }

    public static int size(Collection<?> collection) {
        return collection.size();
    }

    public static int sizeOf(Collection<?> collection) {
        return collection.size();
    }

    public static AtomicBoolean newAtomicBoolean() {
        // The flag starts out false.
        return new AtomicBoolean();
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder newStringBuilder(int capacity) {
        // capacity sets only the initial buffer size, and the builder is still empty; a negative
        // value throws NegativeArraySizeException.
        return new StringBuilder(capacity);
    }

    public static StringBuilder newStringBuilderWithCapacity(int capacity) {
        return new StringBuilder(capacity);
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    /** Appends {@code value}, whose sign ({@code -1}, {@code 0} or {@code 1}) is {@code signum}. */
    public static StringBuilder appendSigned(StringBuilder builder, int signum, long value) {
        // Only whether signum is below zero is read, and the digits come from the absolute value.
        // So signum -1 with 42 or with -42 appends "-42", and signum 0 with -42 appends "42".
        if (signum < 0) {
            builder.append('-');
        }
        return builder.append(Math.abs(value));
    }

    public static String substringTo(String text, int end) {
        // end must lie between 0 and the text's length, else StringIndexOutOfBoundsException is
        // thrown; end 0 gives an empty string.
        return text.substring(0, end);
    }

    public static int hash(Object first, Object second) {
        // Combines the hashes as 31 * (31 + h(first)) + h(second), with null counting as 0, so two
        // nulls give 961; hashOf is the same.
        return Objects.hash(first, second);
    }

    public static int hashOf(Object first, Object second) {
        return Objects.hash(first, second);
    }

    public static int asInt(Integer value) {
        // Unboxing a null Integer throws NullPointerException.
        return value;
    }

    public static long unboxLong(Object value) {
        // value must be a Number, else ClassCastException is thrown; fractions are truncated
        // toward zero, so a Double 2.9 gives 2.
        return ((Number) value).longValue();
    }

    public static double unboxDouble(Object value) {
        return ((Number) value).doubleValue();
    }

    public static Double defaultDouble() {
        return 0.0d;
    }

    public static Long defaultLong() {
        return 0L;
    }

    /** Current thread's CPU time, read in nanoseconds and converted to {@code unit}. */
    public static long threadCpuTime(TimeUnit unit) {
        // convert truncates, so 1,999,999 ns asked for in MILLISECONDS gives 1.
        return unit.convert(Debug.threadCpuTimeNanos(), TimeUnit.NANOSECONDS);
    }

    /** The exception for a size-prefixed parcel block whose end lies past Integer.MAX_VALUE. */
    public static RuntimeException parcelError() {
        return new BadParcelableException("Overflow in the size of parcelable");
    }

    public static RuntimeException newOverflowException() {
        return parcelError();
    }

    public static RuntimeException propagate(Exception e) {
        // Unchecked exceptions pass through unchanged, so their type and stack are kept, while a
        // checked one such as IOException becomes the cause of a new RuntimeException. The result
        // is returned, so callers write throw propagate(e).
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    public static RuntimeException toRuntimeException(Exception e) {
        return propagate(e);
    }

    public static RuntimeException toRuntime(Exception e) {
        return propagate(e);
    }

    public static RuntimeException newException(String message) {
        return new RuntimeException(message);
    }

    public static RuntimeException newException(String message, Throwable cause) {
        return new RuntimeException(message, cause);
    }

    public static RuntimeException newRuntimeException(String message) {
        return new RuntimeException(message);
    }

    public static IOException createException(String message) {
        return new IOException(message);
    }

    public static IOException toException(String message) {
        return new IOException(message);
    }

    public static IllegalStateException newIllegalState(String message) {
        return new IllegalStateException(message);
    }

    public static IllegalArgumentException newIllegalArgument(String message) {
        return new IllegalArgumentException(message);
    }

    public static IllegalArgumentException newIllegalArgumentException(String message) {
        return new IllegalArgumentException(message);
    }

    public static IllegalArgumentException invalidArgumentError(String message) {
        return new IllegalArgumentException(message);
    }

    /** The exception for a required argument, named {@code name}, that is missing. */
    public static IllegalArgumentException illegalArgument(String name) {
        // For example name "context" gives the message "context must not be null".
        return new IllegalArgumentException(name + " must not be null");
    }

    public static IllegalArgumentException createDefaultException() {
        return new IllegalArgumentException();
    }

    public static IllegalArgumentException createIllegalArgumentException() {
        return new IllegalArgumentException();
    }

    public static NullPointerException nullValueError(String name) {
        // For example name "uri" gives the message "uri is null".
        return new NullPointerException(name + " is null");
    }

    public static NoSuchMethodError missingMethodError(String method) {
        // An Error rather than an Exception, so catch (Exception) blocks do not catch it.
        return new NoSuchMethodError(method);
    }

    public static UnsupportedOperationException unsupportedMethod() {
        return new UnsupportedOperationException();
    }

    public static UnsupportedOperationException unsupportedOperation() {
        return new UnsupportedOperationException();
    }

    /** Records that sampling was checked and says whether the event is kept. */
    public static boolean shouldLogEvent(
            DeviceConfigClientEvent event, String error, String paramName, String tag) {
        // The flag is set before the result is read, so the event records that sampling was
        // consulted even when it is dropped.
        event.mShouldLogCalled = true;
        return event.mShouldLog;
    }

    public static boolean prepareEvent(
            DeviceConfigClientEvent event, String error, String details, String tag) {
        return shouldLogEvent(event, error, details, tag);
    }

    public static DeviceConfigClientEvent createEvent(
            Context context, DeviceConfigClientSubEvent subEvent, String error, float loggingRate) {
        // The event is built through BooleanUtils from the context, sub-event and logging rate;
        // newErrorEvent and newEventLoggingMessage do the same.
        return BooleanUtils.createEvent(context, subEvent, loggingRate);
    }

    public static DeviceConfigClientEvent newErrorEvent(
            Context context, DeviceConfigClientSubEvent subEvent, String error, float loggingRate) {
        return BooleanUtils.createEvent(context, subEvent, loggingRate);
    }

    public static DeviceConfigClientEvent newEventLoggingMessage(
            Context context, DeviceConfigClientSubEvent subEvent, String error, float loggingRate) {
        return BooleanUtils.createEvent(context, subEvent, loggingRate);
    }

    public static boolean shouldLogEvent(
            DeviceConfigClientEvent event, DeviceConfigClientSubEvent subEvent, String error, String tag) {
        // Behaves like the other shouldLogEvent overload; only the argument types differ.
        event.mShouldLogCalled = true;
        return event.mShouldLog;
    }
}
