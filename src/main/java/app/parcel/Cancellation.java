/*
 * Cancellation marker recording whether an interrupt caused it and an optional cause. The shared
 * CANCELLED and INTERRUPTED instances are null when FutureSettings.GENERATE_CANCELLATION_CAUSES is
 * set, otherwise prebuilt without a cause.
 */
package app.parcel;

import javax.annotation.CheckForNull;

public final class Cancellation {
  @CheckForNull public static final Cancellation CANCELLED;
  @CheckForNull public static final Cancellation INTERRUPTED;

  static {
    if (FutureSettings.GENERATE_CANCELLATION_CAUSES) {
      CANCELLED = null;
      INTERRUPTED = null;
    } else {
      CANCELLED = new Cancellation(false, null);
      INTERRUPTED = new Cancellation(true, null);
    }
  }

  public final boolean wasInterrupted;
  @CheckForNull public final Throwable cause;

  public Cancellation(boolean wasInterrupted, @CheckForNull Throwable cause) {
    this.wasInterrupted = wasInterrupted;
    this.cause = cause;
  }
}
