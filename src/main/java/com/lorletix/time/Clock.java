/*
 * Empty injectable class with no fields; both constructors produce equivalent instances.
 */
package com.lorletix.time;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.ultralight.Inject;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class Clock {

  @Inject
  public Clock() {}

  // The argument is ignored.
  public Clock(int unused) {}
}
