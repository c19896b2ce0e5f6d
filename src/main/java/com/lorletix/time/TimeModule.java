/*
 * Injector module that holds one constant: an hour in milliseconds, 60 × 60 × 1000 = 3,600,000.
 */
package com.lorletix.time;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@InjectorModule
@Nullsafe(Nullsafe.Mode.LOCAL)
public class TimeModule {
  public static final long MILLISECONDS_PER_HOUR = 3600000L;
}
