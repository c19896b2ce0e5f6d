/*
 * Forwards to Throwable.addSuppressed.
 */
package app.parcel;

/** Throwable helpers. */
public final class ThrowableUtils {
    private ThrowableUtils() {}

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        // Throws IllegalArgumentException when target and suppressed are the same object.
        target.addSuppressed(suppressed);
    }
}
