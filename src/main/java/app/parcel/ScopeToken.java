package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Token passed to the intent scope constructors.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class ScopeToken {
  /**
   * Both constructors ignore their arguments; the token only gates who can build a scope.
   */
  public ScopeToken() {}

  public ScopeToken(int unused) {}
}
