/*
 * Adapts the platform's Looper.Observer callbacks to a LooperMonitor. The start callback returns
 * the monitor's token, and both end callbacks hand that token back with a flag telling whether the
 * dispatch threw.
 */
package com.lorletix.messagequeue;

import android.os.Looper;
import android.os.Message;

import shared.LooperMonitor;

/** Feeds the platform's looper dispatch callbacks into a LooperMonitor. */
public final class OculusMessageObserverWrapper implements Looper.Observer {
  private final LooperMonitor monitor;

  public OculusMessageObserverWrapper(LooperMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public Object messageDispatchStarting() {
    return monitor.dispatchStarting();
  }

  @Override
  public void messageDispatched(Object token, Message msg) {
    // The cast needs monitor.dispatchStarting to return a Long; any other object fails here with
    // ClassCastException.
    monitor.dispatched(msg, (Long) token, false);
  }

  @Override
  public void dispatchingThrewException(Object token, Message msg, Exception exception) {
    monitor.dispatched(msg, (Long) token, true);
  }
}
