/*
 * Returns unchecked exceptions as they are and wraps checked ones as the cause, for callers to
 * throw.
 */
package app.parcel;

/** Rethrows checked exceptions unchecked. */
public final class ExceptionHelper {
    private ExceptionHelper() {}

    public static RuntimeException asRuntimeException(Exception e) {
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }
}
