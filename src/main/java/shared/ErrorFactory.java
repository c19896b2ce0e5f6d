/*
 * Builds IllegalArgumentExceptions by appending the value straight onto the message, so the caller
 * supplies any separator. For example, ofNumber("bad size: ", 3) gives "bad size: 3".
 */
package shared;

/** Argument exceptions naming the bad value. */
public final class ErrorFactory {
    private ErrorFactory() {}

    public static IllegalArgumentException ofNumber(String message, int value) {
        return new IllegalArgumentException(message + value);
    }

    public static IllegalArgumentException ofText(String message, String value) {
        return new IllegalArgumentException(message + value);
    }
}
