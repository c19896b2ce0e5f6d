/*
 * AbstractFuture subclass that is either left pending or, through the value constructor, completed
 * at construction; the int constructor ignores its argument.
 */
package app.parcel;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ImmediateFuture<V> extends AbstractFuture<V> {

  public ImmediateFuture() {
    super(0);
  }

  public ImmediateFuture(int unused) {
    super(0);
  }

  /** A future already completed with {@code value}. */
  public ImmediateFuture(V value) {
    super(0);
    set(value);
  }
}
