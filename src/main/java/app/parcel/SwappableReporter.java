/*
 * A reporter that forwards each call to a delegate, which starts as a DefaultReporter. The
 * delegate is read under the instance lock and then called outside it.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class SwappableReporter implements Reporter {
  public Reporter delegate;

  public SwappableReporter() {
    Reporter initial = new DefaultReporter(0);
    synchronized (this) {
      delegate = initial;
    }
  }

  @Override
  public final void report(String message) {
    Reporter current;
    synchronized (this) {
      current = delegate;
    }
    // Because the call is made outside the lock, a slow delegate does not hold the lock while it
    // reports.
    current.report(message);
  }

  @Override
  public final void report(String tag, String message, @Nullable Throwable t) {
    Reporter current;
    synchronized (this) {
      current = delegate;
    }
    current.report(tag, message, t);
  }
}
