/*
 * Collection of stateless static helpers. It covers parcel blocks framed by a size header,
 * main-looper handlers, string builder shortcuts and small predicates. It also creates and logs
 * device config client events and builds the per-type table of config readers. Many methods are
 * synonyms, so changing a base method such as writeSizeHeader, newHandler or createEvent changes
 * every alias that routes through it.
 */
package app.parcel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorletix.deviceconfigclient.APIPicker;
import com.lorletix.deviceconfigclient.BooleanParamLookup;
import com.lorletix.deviceconfigclient.DeviceConfigClient;
import com.lorletix.deviceconfigclient.DoubleParamLookup;
import com.lorletix.deviceconfigclient.GetDoubleFunction;
import com.lorletix.deviceconfigclient.LongParamLookup;
import com.lorletix.deviceconfigclient.MDCTypes;
import com.lorletix.deviceconfigclient.MobileConfigBooleanGetter;
import com.lorletix.deviceconfigclient.MobileConfigLongGetter;
import com.lorletix.deviceconfigclient.MobileConfigStringGetter;
import com.lorletix.deviceconfigclient.ParamsMap;
import com.lorletix.deviceconfigclient.StringParamLookup;
import com.lorletix.deviceconfigclient.TypeInfo;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;
import com.lorletix.deviceconfigclient.shared.logging.ValueType;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Static helpers: parcel size headers, handlers, message building, predicates, config events. */
public final class BooleanUtils {
    private BooleanUtils() {}

    /** Reserves the size header of a block and returns the block's start position. */
    public static int writeSizeHeader(Parcel parcel) {
        // Pass the returned start unchanged to patchSizeHeader after the block's contents are
        // written; the int written now is only a placeholder.
        int start = parcel.dataPosition();
        parcel.writeInt(0);
        return start;
    }

    /** Writes the block's size, header included, at {@code start} and moves back to the end. */
    public static void patchSizeHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        // Example: start is 100, the header moves the position to 104, and 20 bytes of content end
        // at 124. So 24 is written at 100, and the position goes back to 124 for whatever comes
        // next.
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * beginSizedWrite/endSizedWrite and beginObjectHeader/finishObjectHeader are the same pair
     * under other names; each begin returns the start its matching end expects.
     */
    public static int beginSizedWrite(Parcel parcel) {
        return writeSizeHeader(parcel);
    }

    public static void endSizedWrite(Parcel parcel, int start) {
        patchSizeHeader(parcel, start);
    }

    public static int beginObjectHeader(Parcel parcel) {
        return writeSizeHeader(parcel);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        patchSizeHeader(parcel, start);
    }

    /** Content flags of a nested value: those of a Parcelable, 0 for anything else or null. */
    public static int describeContents(Object value) {
        // A null value fails instanceof, so it yields 0 without any call.
        return value instanceof Parcelable ? ((Parcelable) value).describeContents() : 0;
    }

    public static int contentsOf(Parcelable value) {
        return describeContents(value);
    }

    public static Handler newHandler() {
        // Each call builds a new Handler on the main looper; the three synonyms below behave the
        // same way.
        return new Handler(Looper.getMainLooper());
    }

    public static Handler getMainHandler() {
        return newHandler();
    }

    public static Handler mainThreadHandler() {
        return newHandler();
    }

    public static Handler createHandler() {
        return newHandler();
    }

    public static String appendTwoToString(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String appendBuilderToString(StringBuilder tail, String head, StringBuilder builder) {
        // Head is appended before tail, even though tail is the first parameter.
        return builder.append(head).append((CharSequence) tail).toString();
    }

    public static void appendThree(String first, String second, Object third, StringBuilder builder) {
        // Returns nothing, since the caller keeps using builder; third goes through
        // append(Object), so a null appends "null".
        builder.append(first).append(second).append(third);
    }

    public static String concat(String first, String second, List<?> rest) {
        // An empty rest list gives just first plus second. Each element is appended as by
        // String.valueOf, so [1, null] adds "1null".
        StringBuilder builder = new StringBuilder(first).append(second);
        for (Object part : rest) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concatInt(String prefix, StringBuilder builder, int value) {
        // For example, prefix "id=" and value 7 on an empty builder give "id=7".
        return builder.append(prefix).append(value).toString();
    }

    /** Closes a {@code Name{...} toString} body. */
    public static String builderToString(StringBuilder builder) {
        // Only appends the closing brace; the opening text must already be in builder.
        return builder.append('}').toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String finishMessage(String end, StringBuilder builder) {
        return builder.append(end).toString();
    }

    public static String appendAndBuild(String end, StringBuilder builder) {
        return finishMessage(end, builder);
    }

    public static String appendMessage(StringBuilder detail, String message, StringBuilder builder) {
        // Same head-then-tail order as appendBuilderToString: message first, then detail.
        return builder.append(message).append((CharSequence) detail).toString();
    }

    public static String buildMessage(String message, Object detail, StringBuilder builder) {
        return builder.append(message).append(detail).toString();
    }

    public static String buildMessage(Runnable task, String message, StringBuilder builder) {
        return builder.append(message).append(task).toString();
    }

    public static RuntimeException newFormattedException(String format, Object... args) {
        // Always throws an IllegalArgumentException, typed as RuntimeException; a format that
        // doesn't fit args makes String.format throw before this exception is built.
        return new IllegalArgumentException(String.format(format, args));
    }

    public static RuntimeException illegalArgumentFromBuilder(String detail, StringBuilder builder) {
        return new IllegalArgumentException(builder.append(detail).toString());
    }

    /** An event whose sampling has been decided, ready for its setters and log2(). */
    public static DeviceConfigClientEvent createEvent(
            Context context, DeviceConfigClientSubEvent subEvent, float loggingRate) {
        DeviceConfigClientEvent event = new DeviceConfigClientEvent(context, subEvent, loggingRate);
        // The flag is set before returning, so every event factory below yields an event in the
        // same state; the rate goes to the constructor as given.
        event.mShouldLogCalled = true;
        return event;
    }

    public static DeviceConfigClientEvent newEvent(
            Context context, DeviceConfigClientSubEvent subEvent, float loggingRate) {
        return createEvent(context, subEvent, loggingRate);
    }

    public static DeviceConfigClientEvent newClientEvent(
            Context context, DeviceConfigClientSubEvent subEvent, float loggingRate) {
        return createEvent(context, subEvent, loggingRate);
    }

    public static DeviceConfigClientEvent newDeviceConfigClientEvent(
            Context context, DeviceConfigClientSubEvent subEvent, float loggingRate) {
        return createEvent(context, subEvent, loggingRate);
    }

    public static void logEvent(DeviceConfigClientEvent event) {
        // logEvent and finishEvent make the same call: both just invoke log2.
        event.log2();
    }

    public static void finishEvent(DeviceConfigClientEvent event) {
        event.log2();
    }

    public static double getDoubleParam(DeviceConfigClient client, String paramName) {
        // Reads straight from the client, with no fallback of its own.
        return client.getDouble(paramName);
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }

    public static boolean hasLowBit(int bits) {
        // Tests only bit 0: 5 (0b101) is true and 6 (0b110) is false; negative odd numbers are
        // true too.
        return (bits & 1) != 0;
    }

    public static boolean hasFirstBit(int bits) {
        return hasLowBit(bits);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isNonNull(Object value) {
        return value != null;
    }

    public static boolean isEqual(Object first, Object second) {
        // Accepts nulls: two nulls are equal, but one null is not; isEqual and areEqual are
        // identical.
        return Objects.equals(first, second);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean isSameVersion(APIPicker.Version first, APIPicker.Version second) {
        // True only when compareVersions returns 0.
        return APIPicker.Version.compareVersions(first, second) == 0;
    }

    public static Integer boxInt(int value) {
        return value;
    }

    public static <K, V> Iterator<Map.Entry<K, V>> entryIterator(Map<K, V> map) {
        return map.entrySet().iterator();
    }

    public static String getClassNameOf(Object object) {
        // getClassNameOf gives the full binary name, such as a.b.Outer$Inner, while getTag and
        // nameOf give the simple name; all three throw on null.
        return object.getClass().getName();
    }

    public static String getTag(Object object) {
        return object.getClass().getSimpleName();
    }

    public static String nameOf(Object source) {
        return source.getClass().getSimpleName();
    }

    public static void runNow(Runnable runnable) {
        // Runs synchronously on the calling thread, with no exception handling.
        runnable.run();
    }

    public static void interruptCurrentThread() {
        // Only sets the current thread's interrupt flag; the next blocking call on this thread
        // will see it.
        Thread.currentThread().interrupt();
    }

    /** The client's type table: per type its value types, default, service read, schema default and type code. */
    @SuppressWarnings("unchecked")
    public static MDCTypes createMDCTypes(DeviceConfigClient client, ValueType processType,
            ValueType deviceType, ValueType onTheFlyType) {
        // Builds one TypeInfo per value type, in the order boolean, double, long, string. Only the
        // boolean row takes the caller's three value types; the other rows use fixed ValueType
        // constants. Each row pairs a ParamsMap default with a getter and a param lookup bound to
        // the same client, and ends with its own int code.
        return new MDCTypes(
                new TypeInfo<Boolean>(processType, deviceType, onTheFlyType, ValueType.LATEST_BOOLEAN,
                        ParamsMap.DEFAULT_BOOLEAN, new MobileConfigBooleanGetter(client), new BooleanParamLookup(client), 1),
                new TypeInfo<Double>(ValueType.DOUBLE, ValueType.DEVICE_DOUBLE, ValueType.ONTHEFLY_DOUBLE,
                        ValueType.LATEST_DOUBLE, ParamsMap.DEFAULT_DOUBLE, new GetDoubleFunction(client),
                        new DoubleParamLookup(client), 4),
                new TypeInfo<Long>(ValueType.LONG, ValueType.DEVICE_LONG, ValueType.ONTHEFLY_LONG, ValueType.LATEST_LONG,
                        ParamsMap.DEFAULT_LONG, new MobileConfigLongGetter(client), new LongParamLookup(client), 2),
                new TypeInfo<String>(ValueType.STRING, ValueType.DEVICE_STRING, ValueType.ONTHEFLY_STRING,
                        ValueType.LATEST_STRING, ParamsMap.DEFAULT_STRING, new MobileConfigStringGetter(client),
                        new StringParamLookup(client), 3));
    }
}
