/*
 * Appends one int to a caller's builder and returns the text.
 */
package app.parcel;

/** Finishes a builder with one more value. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {}

    public static String appendToString(StringBuilder builder, int value) {
        // Mutates the caller's builder: a builder holding "id=" plus 5 returns "id=5" and keeps
        // that content.
        return builder.append(value).toString();
    }
}
