// Stand-in for the maker's mobileconfig library: marker types naming the unit a param is
// evaluated for, used only as type arguments of param handles.
package com.facebook.mobileconfig.factory;

public final class MCUnitType {
  private MCUnitType() {}

  /** Evaluated without a user session. */
  public interface Sessionless {}
}
