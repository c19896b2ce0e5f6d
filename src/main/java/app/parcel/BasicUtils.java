/*
 * Two stateless helpers; toBoolean maps any non-zero int to true, negative values included.
 */
package app.parcel;

/** Int-to-boolean and builder concatenation. */
public final class BasicUtils {
    private BasicUtils() {}

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    public static String concatWith(String first, String second, StringBuilder builder) {
        // Any text already in the builder stays in front of the result.
        return builder.append(first).append(second).toString();
    }
}
