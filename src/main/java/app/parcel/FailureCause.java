/*
 * A message-only Throwable; the Throwable constructor calls fillInStackTrace, and since the
 * override returns this without recording frames, creating one captures no stack.
 */
package app.parcel;

/** The cause of the shared failure record; it carries no stack trace. */
public final class FailureCause extends Throwable {
    public FailureCause() {
        super("Failure occurred while trying to finish a future.");
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
