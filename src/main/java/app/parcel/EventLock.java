/*
 * Wraps a reentrant lock and ignores the arguments; each lock needs a matching unlock by the same
 * thread.
 */
package app.parcel;

import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;

/** The lock of one event. */
public final class EventLock {
  private final ReentrantLock lock = new ReentrantLock();

  public void lock(@Nullable Object unused) {
    lock.lock();
  }

  public void unlock(@Nullable Object unused) {
    lock.unlock();
  }
}
