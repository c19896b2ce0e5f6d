package com.lorletix.deviceconfigclient;

import com.facebook.infer.annotation.Nullsafe;

/** Subscription has three states: unsubscribed, subscribing, succeeded. */
@Nullsafe(Nullsafe.Mode.LOCAL)
public enum SubscribeStatus {
  /**
   * Initial state before any subscribe call.
   */
  UNSUBSCRIBED,
  SUBSCRIBING,
  SUCCEEDED
}
