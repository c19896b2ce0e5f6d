package com.lorletix.deviceconfigclient.debug.cache;

import com.facebook.infer.annotation.Nullsafe;

/** Interface for debug cache. */
@Nullsafe(Nullsafe.Mode.LOCAL)
public interface DebugCache {
  /**
   * Logs the get operation.
   *
   * @param value value to be logged.
   * @param name parameter name.
   * @param sourceName source name.
   */
  void logGet(Object value, String name, String sourceName);
}
