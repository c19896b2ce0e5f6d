/*
 * Groups small static helpers used across the app: counting bytes in size-prefixed parcel blocks,
 * unboxing booleans that may be null, a monotonic clock, checks on the build and on system
 * properties, proxy and settings changes, building executors, event logging and device-config
 * wiring. The helpers keep no state of their own. getApplicationContext reads AppContextHolder,
 * which must have been given an application first, and commit reaches the preferences store
 * through DiRegistry.
 */
package app.parcel;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Pair;

import com.lorletix.androidsystemproperties.AndroidSystemProperties;
import com.lorletix.deviceconfigclient.APIPicker;
import com.lorletix.deviceconfigclient.ConfigMemoryState;
import com.lorletix.deviceconfigclient.DeviceConfigClient;
import com.lorletix.deviceconfigclient.SubscribeHandler;
import com.lorletix.deviceconfigclient.SubscribeState;
import com.lorletix.os.PreferencesManager;
import com.lorletix.q4b.common.logging.EnrollmentLogger;
import com.lorletix.q4b.common.logging.EventLogger;
import com.lorletix.q4b.common.logging.EventType;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Static helpers shared across the app: parcel bounds, boxing, clocks, build and system state. */
public final class AndroidUtils {
    private AndroidUtils() {}

    /** Bytes read since {@code start}, the position of a size-prefixed block. */
    public static int dataAvail(Parcel parcel, int start) {
        // With start at 100, reading the size int and one more int moves the position to 108, so
        // this gives 8.
        return parcel.dataPosition() - start;
    }

    /**
     * Another name for dataAvail; both give the same count.
     */
    public static int bytesReadSince(Parcel parcel, int start) {
        return dataAvail(parcel, start);
    }

    /** The exception for a block whose declared size cannot even hold its size header. */
    public static RuntimeException parcelTooSmall() {
        return new IllegalArgumentException("Parcelable too small");
    }

    public static RuntimeException newInvalidSizeException() {
        return parcelTooSmall();
    }

    /**
     * Writes key and then value as two strings, so a reader must read them back in that order.
     */
    public static void writeStringEntry(Parcel dest, String key, String value) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public static String[] stringArray() {
        return new String[0];
    }

    /**
     * A number counts as true when its int value is non-zero: 2 is true, while 0.5 truncates to 0
     * and is false. Null is false, and any other type that is not a Boolean throws
     * ClassCastException.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && (Boolean) value;
    }

    /**
     * Null reads as false.
     */
    public static boolean unboxBoolean(Boolean value) {
        return value != null && value;
    }

    public static boolean asBoolean(Boolean value) {
        return unboxBoolean(value);
    }

    /**
     * Returns the pair's first value, with null read as false; a null pair itself throws.
     */
    public static boolean firstOf(Pair<Boolean, ?> pair) {
        return unboxBoolean(pair.first);
    }

    /** True when the pair and its value are present. */
    public static boolean isNotNull(Pair<?, ?> pair) {
        return pair != null && pair.second != null;
    }

    public static Boolean boxedTrue() {
        return Boolean.TRUE;
    }

    /**
     * boxedFalse, falseBoolean and defaultBoolean all return the same Boolean.FALSE.
     */
    public static Boolean boxedFalse() {
        return Boolean.FALSE;
    }

    public static Boolean falseBoolean() {
        return Boolean.FALSE;
    }

    public static Boolean defaultBoolean() {
        return Boolean.FALSE;
    }

    public static Boolean defaultTrue() {
        return Boolean.TRUE;
    }

    public static boolean isPositive(int value) {
        return value > 0;
    }

    public static boolean isEqual(int first, int second) {
        return first == second;
    }

    public static boolean isLessThan(APIPicker.Version first, APIPicker.Version second) {
        return APIPicker.Version.compareVersions(first, second) < 0;
    }

    public static String nextString(Iterator<String> iterator) {
        return iterator.next();
    }

    public static <K, V> Map.Entry<K, V> nextEntry(Iterator<Map.Entry<K, V>> iterator) {
        return iterator.next();
    }

    public static <K, V> K nextKey(Iterator<Map.Entry<K, V>> iterator) {
        return iterator.next().getKey();
    }

    public static <K> void putInt(K key, Map<K, Integer> map, int value) {
        map.put(key, value);
    }

    public static <V> void putWithIntKey(V value, Map<Integer, V> map, int key) {
        map.put(key, value);
    }

    /** The monotonic clock, read as nanoseconds and converted to {@code unit}. */
    public static long nanoTime(TimeUnit unit) {
        // System.nanoTime has an arbitrary origin, so only differences between readings mean
        // anything; convert truncates, e.g. 1,999,999 ns in MILLISECONDS is 1.
        return unit.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    /** The same monotonic clock as {@link #nanoTime}, so the two can be subtracted. */
    public static long elapsedTime(TimeUnit unit) {
        return nanoTime(unit);
    }

    public static boolean isDebugBuild() {
        // Any build type other than "user", such as "userdebug" or "eng", counts as debug.
        return !"user".equals(Build.TYPE);
    }

    public static boolean isInternalBuild() {
        return isDebugBuild();
    }

    /** A system property, or "" when it is unset or cannot be read. */
    public static String getSystemProperty(String key) {
        Class<?> properties = AndroidSystemProperties.systemPropertiesClass;
        // When no properties class was found, every key reads as an empty string.
        if (properties == null) {
            return "";
        }
        try {
            // Calls the class's static get(key, default) by reflection with an empty default, so
            // an unset key and a failed call both give an empty result.
            Object value = properties.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : (String) value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    /** Routes the client through an HTTP proxy given as {@code host:port}; blank leaves it direct. */
    public static void setProxy(String hostAndPort, HttpClientConfig config) {
        if (hostAndPort == null || hostAndPort.isEmpty()) {
            return;
        }
        // The last colon splits host from port: "proxy.local:3128" gives port 3128, and
        // "proxy.local" with no colon gives 8080; a non-numeric port throws NumberFormatException.
        int colon = hostAndPort.lastIndexOf(':');
        String host = colon < 0 ? hostAndPort : hostAndPort.substring(0, colon);
        int port = colon < 0 ? 8080 : Integer.parseInt(hostAndPort.substring(colon + 1));
        // The address is left unresolved, so the host name is looked up when a connection is made,
        // not here.
        config.proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    }

    /** Resets the secure settings this app has set back to their defaults. */
    public static void resetSecureSettings(Context context) {
        Settings.Secure.resetToDefaults(context.getContentResolver(), null);
    }

    /** Makes the OS preferences store keep the changes made so far. */
    public static void commit(Context context) {
        ((PreferencesManager) DiRegistry.getInstance(BindingKey.PREFERENCES_MANAGER)).commit();
    }

    public static <T> List<T> toImmutableList(List<T> list) {
        // Copies the list before wrapping it, so later changes to the source list do not show
        // through.
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    public static <T> T lastOf(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }

    /** Runs callbacks on the main thread. */
    public static Executor newCallbackExecutor() {
        // Each execute posts the runnable to the main looper's queue, so tasks run one at a time,
        // in the order they were submitted, on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    public static ExecutorService newThreadPoolExecutor(
            BlockingQueue<Runnable> queue, ThreadFactory threadFactory, TimeUnit unit, int threads) {
        // Core and maximum sizes are equal, so the pool stays at the given number of threads; zero
        // or fewer threads makes the constructor throw IllegalArgumentException.
        return new ThreadPoolExecutor(threads, threads, 0L, unit, queue, threadFactory);
    }

    public static Context getApplicationContext() {
        // Throws IllegalStateException until AppContextHolder has been given an application.
        return AppContextHolder.getContext();
    }

    /** Device-config events built through the service constructor always come from the service. */
    public static boolean isServiceEvent() {
        return true;
    }

    public static String buildMessage(Exception e, StringBuilder message) {
        // Appends the exception's message to the caller's builder, changing that builder; a null
        // message appends "null".
        return message.append(e.getMessage()).toString();
    }

    public static void logEvent(EventLogger eventLogger, EventType eventType) {
        eventLogger.logEvent(EventLogger.Companion.createEvent(eventType));
    }

    public static void logError(EventLogger eventLogger, EventType eventType, Throwable error) {
        // Like logEvent, but fills the error fields from the throwable before logging.
        LogEvent event = EventLogger.Companion.createEvent(eventType);
        EventLogger.Companion.setErrorFields(event, error);
        eventLogger.logEvent(event);
    }

    public static void logRequiredAppsEvent(EnrollmentLogger enrollmentLogger, EventType eventType) {
        logEvent(EnrollmentLogger.getEventLogger(enrollmentLogger), eventType);
    }

    /** Makes the subscribe handler's main callback decide, for every type, how changed values apply. */
    public static void registerConfigChangeListener(Context context,
            DeviceConfigClient.AsyncWorkManager asyncWorkManager, DeviceConfigClient client,
            SubscribeHandler subscribeHandler) {
        // All four updaters, one per value type, get the same main callback; each call overwrites
        // whatever callback an earlier registration set.
        SubscribeState.MainDeviceConfigCallback callback = subscribeHandler.mSubscribeState.mMainCallback;
        ConfigMemoryState memoryState = client.mMemoryState;
        memoryState.mBooleanValueUpdater.mMainDeviceConfigCallback = callback;
        memoryState.mDoubleValueUpdater.mMainDeviceConfigCallback = callback;
        memoryState.mLongValueUpdater.mMainDeviceConfigCallback = callback;
        memoryState.mStringValueUpdater.mMainDeviceConfigCallback = callback;
    }
}
