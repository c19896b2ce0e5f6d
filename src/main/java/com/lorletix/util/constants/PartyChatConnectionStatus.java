/*
 * Six party chat connection states with no explicit codes, identified only by name and ordinal.
 */
package com.lorletix.util.constants;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public enum PartyChatConnectionStatus {
  UNKNOWN,
  NOT_CONNECTED,
  CONNECTING,
  CONNECTED,
  RECONNECTING,
  NOT_CONNECTED_RETRY_LIMIT,
}
