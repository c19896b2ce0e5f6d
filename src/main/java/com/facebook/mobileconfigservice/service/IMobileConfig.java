/*
 * Defines the Binder interface for the mobile config service, identified by DESCRIPTOR.
 * Stub.asInterface converts an IBinder into this interface: null gives null, and an in-process
 * binder whose local interface is an IMobileConfig is returned directly. Any other binder is
 * wrapped in a Proxy whose asBinder hands back the wrapped binder.
 */
package com.facebook.mobileconfigservice.service;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IMobileConfig extends IInterface {
  String DESCRIPTOR = "com.facebook.mobileconfigservice.service.IMobileConfig";

  abstract class Stub extends Binder implements IMobileConfig {

    public Stub() {
      throw Throwers.createAndThrow();
    }

    public static IMobileConfig asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface localInterface =
          binder.queryLocalInterface("com.facebook.mobileconfigservice.service.IMobileConfig");
      // Returning the local object skips the Proxy, so same-process callers use the object
      // directly instead of going through it.
      if (localInterface != null && localInterface instanceof IMobileConfig) {
        return (IMobileConfig) localInterface;
      }
      Proxy proxy = new Proxy();
      proxy.mRemote = binder;
      return proxy;
    }

    public static final class Proxy implements IMobileConfig {
      public IBinder mRemote;

      @Override
      public final IBinder asBinder() {
        return mRemote;
      }
    }
  }

}
