/*
 * Creates the exception thrown for unavailable features.
 */
package app.parcel;

/** Builds the exception thrown by code paths that this build does not provide. */
public final class Throwers {
    private Throwers() {}

    /**
     * Only creates and returns the exception; throwing it is up to the caller.
     */
    public static RuntimeException createAndThrow() {
        return new UnsupportedOperationException("Not available in this build");
    }
}
