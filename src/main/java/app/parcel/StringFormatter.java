/*
 * Builds strings through one varargs concat that the other helpers funnel into. It also logs
 * concatenated messages and creates exceptions with concatenated messages. Every part goes through
 * StringBuilder.append(Object) or string concatenation.
 */
package app.parcel;

import android.util.Log;

import java.io.IOException;

/** String concatenation helpers and the messages and exceptions built from them. */
public final class StringFormatter {
    private StringFormatter() {}

    /**
     * A null part is written as "null". No parts gives "".
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat3(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String concat5(Object a, Object b, Object c, Object d, Object e) {
        return concat(a, b, c, d, e);
    }

    public static String concatAll(Object... parts) {
        return concat(parts);
    }

    public static String newString(Object... parts) {
        return concat(parts);
    }

    /**
     * The char is placed between the two values: join("a", "b", '/') gives "a/b".
     */
    public static String join(Object first, Object second, char separator) {
        return concat(first, separator, second);
    }

    public static String joinWith(Object first, Object second, char separator) {
        return join(first, second, separator);
    }

    /**
     * The output order is prefix, count, suffix: formatCount("n=", " items", 3) gives "n=3 items".
     */
    public static String formatCount(String prefix, String suffix, int count) {
        return concat(prefix, count, suffix);
    }

    /** Logs {@code first + second} at info level under {@code tag}. */
    public static void logConcat(String first, String second, String tag) {
        Log.i(tag, first + second);
    }

    public static void logWithValue(String message, Object value, String tag) {
        // The value is appended directly, with no separator. A null value prints "null".
        Log.i(tag, message + value);
    }

    public static IOException toException(String message, String detail) {
        // A single space separates message and detail.
        return new IOException(message + " " + detail);
    }

    public static IllegalArgumentException illegalArgumentWithInt(String message, int value) {
        // The value is appended with no separator, so the message needs its own trailing space or
        // colon.
        return new IllegalArgumentException(message + value);
    }

    public static IllegalArgumentException illegalArgumentWithString(String message, String value) {
        return new IllegalArgumentException(message + value);
    }
}
