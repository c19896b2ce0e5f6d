/*
 * A strict scope that takes all its intent scoping from AbstractStrictIntentScope, identifies
 * itself as ApiType.STRICT and reports itself as unrestricted.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class StrictIntentScope extends AbstractStrictIntentScope {
  public StrictIntentScope(ScopeToken scopeToken, Reporter reporter) {
    super(scopeToken, reporter);
  }

  @Override
  public final Integer getScopeType() {
    return ApiType.STRICT;
  }

  @Override
  public final boolean isRestricted() {
    return false;
  }
}
