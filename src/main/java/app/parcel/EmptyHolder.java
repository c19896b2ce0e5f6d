/*
 * Stateless type with one shared EMPTY instance; the int constructor ignores its argument.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public final class EmptyHolder {
  public final static EmptyHolder EMPTY = new EmptyHolder(0);

  public EmptyHolder() {}

  public EmptyHolder(int unused) {}
}
