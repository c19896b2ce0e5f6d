/*
 * Keeps the listeners waiting for app initialization together with an initialized flag, and hands
 * them over on the main thread. The private notify method takes the current list under the
 * instance lock and puts a new empty list in its place. It then processes the taken list outside
 * the lock, running inline when already on the main looper's thread and posting the same Runnable
 * to the main handler otherwise.
 */
package com.lorletix.common.init;

import app.parcel.BooleanUtils;
import app.parcel.CollectionUtils;
import app.parcel.Throwers;

import android.os.Handler;
import android.os.Looper;

import com.facebook.infer.annotation.Nullsafe;

import java.util.ArrayList;
import java.util.Iterator;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class AppInitLock {
  public abstract static class Listener {
    public Listener() {
      throw Throwers.createAndThrow();
    }
  }

  public ArrayList<Listener> listeners = CollectionUtils.newArrayList();
  public boolean initialized;

  // Hands the pending listeners over on the main thread, posting there when called from elsewhere.
  private void notifyListenersInitialized() {
    Runnable callListeners =
        new Runnable() {
          @Override
          public void run() {
            ArrayList<Listener> initialListeners;
            // The swap happens under the instance monitor, so the taken list is detached from the
            // field before iteration starts.
            synchronized (AppInitLock.this) {
              initialListeners = listeners;
              listeners = CollectionUtils.newArrayList();
            }
            Iterator<Listener> iterator = initialListeners.iterator();
            if (iterator.hasNext()) {
              iterator.next();
              throw CollectionUtils.missingMethodError("onInitialized");
            }
          }
        };

    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
      callListeners.run();
    } else {
      Handler handler = BooleanUtils.getMainHandler();
      handler.post(callListeners);
    }
  }
}
