/*
 * Microphone mute states as plain int codes 0 to 2, with UNKNOWN as 0.
 */
package com.lorletix.util.constants;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class MicrophoneMuteState {
  public static final int UNKNOWN = 0;
  public static final int MUTED = 1;
  public static final int UNMUTED = 2;
}
