/*
 * Binder glue for a callback type without calls. asInterface returns the local object registered
 * under DESCRIPTOR when one exists, and otherwise a Proxy wrapping the binder.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPagesCallback extends IInterface {
   /**
    * The descriptor reads com.meta.libraries.appmanager.aidl.IPagesCallback once each '$' is
    * replaced by '.'.
    */
   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$IPagesCallback".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements IPagesCallback {
      public Stub() {
         throw Throwers.createAndThrow();
      }

      public static IPagesCallback asInterface(IBinder binder) {
         // A null binder gives null.
         if (binder == null) {
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(IPagesCallback.DESCRIPTOR);
         if (iinterface != null && iinterface instanceof IPagesCallback) {
            return (IPagesCallback) iinterface;
         }
         // asBinder returns whatever is stored in binder, so it is set right after construction.
         Proxy proxy = new Proxy();
         proxy.binder = binder;
         return proxy;
      }

      public static final class Proxy implements IPagesCallback {
         @Override
         public final IBinder asBinder() {
            return this.binder;
         }

         public IBinder binder;

      }

   }

}
