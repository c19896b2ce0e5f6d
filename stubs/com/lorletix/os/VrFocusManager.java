// Stand-in for the OS's VR focus service client: holds the one top-activity listener that a
// process may register, and tells it when a run moves an app to the front.
package com.lorletix.os;

import android.content.Context;
import android.os.RemoteException;

public class VrFocusManager {
  private static VrTopActivityListener sListener;

  /** Called when another app comes to the front. */
  public interface VrTopActivityListener {
    void onTopActivityChanged(String packageName, ImmersiveApp app);
  }

  /** The app that took the focus. */
  public static final class ImmersiveApp {
    public final String packageName;

    public ImmersiveApp(String packageName) {
      this.packageName = packageName;
    }
  }

  /** A process registers one listener; a second registration fails. */
  public void registerVrTopActivityListener(VrTopActivityListener listener, Context context)
      throws RemoteException {
    synchronized (VrFocusManager.class) {
      if (sListener != null) {
        throw new RemoteException("listener already registered");
      }
      sListener = listener;
    }
  }

  /** The OS's report that the app of {@code packageName} came to the front. */
  public static void moveToFront(String packageName) {
    VrTopActivityListener listener;
    synchronized (VrFocusManager.class) {
      listener = sListener;
    }
    if (listener != null) {
      listener.onTopActivityChanged(packageName, new ImmersiveApp(packageName));
    }
  }

  public void clearVrTopActivityListener() throws RemoteException {
    synchronized (VrFocusManager.class) {
      if (sListener == null) {
        throw new IllegalArgumentException("no listener registered");
      }
      sListener = null;
    }
  }
}
