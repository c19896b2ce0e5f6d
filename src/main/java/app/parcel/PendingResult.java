/*
 * complete sets every field under lock and wakes all waiters; a second call overwrites the first
 * outcome.
 */
package app.parcel;

/** The outcome of an asynchronous call; waiters block on lock until completed. */
public final class PendingResult {
  public final Object lock = new Object();
  public boolean completed;
  public Exception error;
  public Object result;

  public void complete(Object value, Exception failure) {
    synchronized (lock) {
      result = value;
      error = failure;
      completed = true;
      lock.notifyAll();
    }
  }
}
