/*
 * Factory whose get() builds a fresh, empty anonymous ClientListener on every call.
 */
package com.lorletix.http.core;

import app.parcel.ClientListener;
import app.parcel.ClientListenerFactory;

public class JestE2EProxyRedirector$3 implements ClientListenerFactory {
  @Override
  public final ClientListener get() {
    return new ClientListener() {
    };
  }
}
