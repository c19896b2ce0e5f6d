/*
 * A socket configuration type that defines no fields or methods.
 */
package com.lorletix.http.socketconfig;

/** Socket settings of the HTTP clients: the platform defaults. */
public class OculusSocketConfig {
  public OculusSocketConfig(int unused) {}
}
