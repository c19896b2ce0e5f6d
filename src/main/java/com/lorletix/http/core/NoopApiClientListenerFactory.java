package com.lorletix.http.core;

import app.parcel.ClientListener;
import app.parcel.ClientListenerFactory;

/** Call listeners of an API client; they observe nothing. */
public final class NoopApiClientListenerFactory implements ClientListenerFactory {
  @Override
  public ClientListener get() {
    return new ClientListener() {};
  }
}
