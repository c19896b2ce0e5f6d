/*
 * Completes its PendingResult with either a value or an exception, passing null in place of the
 * other.
 */
package app.parcel;

/** Receives the result of one asynchronous call. */
public final class ResultHolder<T> {
  public final PendingResult pendingResult = new PendingResult();

  public void set(T value) {
    pendingResult.complete(value, null);
  }

  public void setException(Exception error) {
    pendingResult.complete(null, error);
  }
}
