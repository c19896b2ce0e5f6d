/*
 * Four VoIP states with no explicit codes, identified only by name and ordinal.
 */
package com.lorletix.util.constants;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public enum SystemVoipStatus {
  UNKNOWN,
  UNAVAILABLE,
  SUPPRESSED,
  ACTIVE,
}
