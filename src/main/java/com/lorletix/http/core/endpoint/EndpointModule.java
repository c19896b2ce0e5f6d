/*
 * Static factory for the API endpoint; each call builds a new DynamicHeadsetEndpoint rather than
 * returning a shared one.
 */
package com.lorletix.http.core.endpoint;

public final class EndpointModule {
  private EndpointModule() {}

  /** The API endpoint; its URL is set when the headset is chosen. */
  public static DynamicHeadsetEndpoint provideEndpoint() {
    return new DynamicHeadsetEndpoint();
  }
}
