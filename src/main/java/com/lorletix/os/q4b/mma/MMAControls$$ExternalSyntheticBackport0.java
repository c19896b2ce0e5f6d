/*
 * Puts four objects into an array and returns the Set that SetUtils.of builds from them.
 */
package com.lorletix.os.q4b.mma;

import app.parcel.SetUtils;

import java.util.Set;

public abstract class MMAControls$$ExternalSyntheticBackport0 {
  public static Set setOf(Object first, Object second, Object third, Object fourth) {
    return SetUtils.of(new Object[] { first, second, third, fourth });
  }
}
