/*
 * Stateless configuration type with no fields; the int constructor ignores its argument.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public final class QuickLogConfig {
  public QuickLogConfig() {}

  public QuickLogConfig(int unused) {}
}
