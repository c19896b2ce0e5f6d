/*
 * Names four origins a value can be tagged with: cached, service get, default value and service
 * fetch.
 */
package com.lorletix.deviceconfigclient;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public enum Source {
  CACHED,
  SERVICE_GET,
  DEFAULT_VALUE,
  SERVICE_FETCH,
}
