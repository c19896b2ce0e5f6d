/*
 * Turns each onReceive into a call to handleBroadcast, passing the receiver itself as the
 * ReceiverHandler. Subclasses implement handleBroadcast and the ReceiverHandler methods, and they
 * are never handed a different handler.
 */
package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.parcel.ReceiverHandler;

/** A receiver that hands each broadcast to handleBroadcast, with itself as the handler. */
public abstract class ReceiverBase extends BroadcastReceiver implements ReceiverHandler {
  @Override
  public void onReceive(Context context, Intent intent) {
    handleBroadcast(context, intent, this);
  }

  public abstract void handleBroadcast(Context context, Intent intent, ReceiverHandler handler);
}
