/*
 * Cancellation marker that stores only the cause; the wasInterrupted argument is accepted but not
 * stored. The shared CANCELLED and INTERRUPTED are null when
 * AbstractFuture.GENERATE_CANCELLATION_CAUSES is true.
 */
package app.parcel;

import androidx.annotation.Nullable;

public final class CancellationResult {
  public static final @Nullable CancellationResult CANCELLED;
  public static final @Nullable CancellationResult INTERRUPTED;

  static {
    if (AbstractFuture.GENERATE_CANCELLATION_CAUSES) {
      CANCELLED = null;
      INTERRUPTED = null;
    } else {
      CANCELLED = new CancellationResult(false, null);
      INTERRUPTED = new CancellationResult(true, null);
    }
  }

  public final @Nullable Throwable cause;

  public CancellationResult(boolean wasInterrupted, @Nullable Throwable cause) {
    this.cause = cause;
  }
}
