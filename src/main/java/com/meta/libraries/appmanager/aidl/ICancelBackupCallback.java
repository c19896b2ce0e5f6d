/*
 * Binder glue for a callback type that declares no calls. asInterface maps a binder to the local
 * object registered under DESCRIPTOR if there is one, or else to a Proxy whose public binder field
 * it fills in.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ICancelBackupCallback extends IInterface {
   /**
    * Each '$' becomes '.', giving com.meta.libraries.appmanager.aidl.ICancelBackupCallback.
    */
   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$ICancelBackupCallback".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements ICancelBackupCallback {
      public Stub() {
         throw Throwers.createAndThrow();
      }

      public static ICancelBackupCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(ICancelBackupCallback.DESCRIPTOR);
         // A local object that does not implement this interface falls through to a Proxy instead
         // of a failed cast.
         if (iinterface != null && iinterface instanceof ICancelBackupCallback) {
            return (ICancelBackupCallback) iinterface;
         }
         Proxy proxy = new Proxy();
         proxy.binder = binder;
         return proxy;
      }

      public static final class Proxy implements ICancelBackupCallback {
         @Override
         public final IBinder asBinder() {
            return this.binder;
         }

         public IBinder binder;

      }

   }

}
