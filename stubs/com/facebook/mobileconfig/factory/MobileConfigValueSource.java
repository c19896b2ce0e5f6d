// Stand-in for the maker's mobileconfig library: where a config value came from. The code is the
// ordinal, which is what the storage cache and the service's cursors carry.
package com.facebook.mobileconfig.factory;

public enum MobileConfigValueSource {
  UNKNOWN,
  SERVER,
  SERVER_CACHED,
  DEFAULT,
  DEFAULT__SERVICE_NOT_FOUND,
  DEFAULT__INVALID_CONFIG_PARAM_NAME,
  DEFAULT__PARAM_NOT_FOUND,
  DEFAULT__TYPE_MISMATCH,
  DEFAULT__SERVICE_ERROR,
  DEFAULT__NOT_SUBSCRIBED,
  MCS_CLIENT_OVERRIDE,
  DEFAULT__INVALID_VALUE,
  DEFAULT__TIMEOUT,
  DEFAULT__SERVER_RETURNED_DEFAULT,
  DEFAULT__CLIENT_ERROR,
  DEFAULT__EMPTY_RESPONSE;

  /** An unknown code maps to UNKNOWN. */
  public static MobileConfigValueSource fromInt(int source) {
    MobileConfigValueSource[] values = values();
    return source >= 0 && source < values.length ? values[source] : UNKNOWN;
  }

  public int getSource() {
    return ordinal();
  }
}
