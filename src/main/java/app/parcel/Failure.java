/*
 * Wraps a Throwable that checkNotNull requires to be non-null; FAILURE is a shared instance
 * wrapping a FailureCause.
 */
package app.parcel;

import com.google.common.base.Preconditions;

public final class Failure {
  public static final Failure FAILURE = new Failure(new FailureCause());
  public final Throwable exception;

  public Failure(Throwable exception) {
    this.exception = Preconditions.checkNotNull(exception);
  }
}
