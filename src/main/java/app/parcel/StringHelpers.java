/*
 * Concatenates strings, some through a builder the caller passes in.
 */
package app.parcel;

/** String concatenation through a caller-supplied builder. */
public final class StringHelpers {
    private StringHelpers() {}

    /**
     * Appends to whatever builder already holds: a builder holding "x" gives "xab" for "a" and
     * "b".
     */
    public static String concatString(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String concatInt(String prefix, StringBuilder builder, int value) {
        return builder.append(prefix).append(value).toString();
    }

    /**
     * A null argument prints as "null".
     */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
