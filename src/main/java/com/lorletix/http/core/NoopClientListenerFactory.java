/*
 * Each get call returns a new anonymous ClientListener that relies entirely on the interface's
 * default methods.
 */
package com.lorletix.http.core;

import app.parcel.ClientListener;
import app.parcel.ClientListenerFactory;

/** Call listeners of the API and custom-endpoint clients; they observe nothing. */
public final class NoopClientListenerFactory implements ClientListenerFactory {
  @Override
  public ClientListener get() {
    return new ClientListener() {};
  }
}
