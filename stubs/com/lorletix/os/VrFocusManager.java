// Stand-in for the OS's VR focus service client: holds the one top-activity listener that a
// process may register.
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

  public void clearVrTopActivityListener() throws RemoteException {
    synchronized (VrFocusManager.class) {
      if (sListener == null) {
        throw new IllegalArgumentException("no listener registered");
      }
      sListener = null;
    }
  }
}
