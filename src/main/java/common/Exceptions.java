/*
 * Builds a SecurityException with the given message but does not throw it, so the caller must
 * throw it.
 */
package common;

/** Exception factories. */
public final class Exceptions {
    private Exceptions() {}

    public static SecurityException securityException(String message) {
        return new SecurityException(message);
    }
}
