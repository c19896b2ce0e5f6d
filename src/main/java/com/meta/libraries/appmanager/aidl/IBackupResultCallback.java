/*
 * Binder glue for a callback type with no declared calls. asInterface returns the in-process
 * object registered under DESCRIPTOR when the binder holds one, and otherwise a Proxy that keeps
 * the binder and returns it from asBinder.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IBackupResultCallback extends IInterface {
   /**
    * Replacing '$' with '.' yields com.meta.libraries.appmanager.aidl.IBackupResultCallback.
    */
   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$IBackupResultCallback".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements IBackupResultCallback {
      public Stub() {
         throw Throwers.createAndThrow();
      }

      public static IBackupResultCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(IBackupResultCallback.DESCRIPTOR);
         if (iinterface != null && iinterface instanceof IBackupResultCallback) {
            return (IBackupResultCallback) iinterface;
         }
         // The binder field is set after construction; until then asBinder would return null.
         Proxy proxy = new Proxy();
         proxy.binder = binder;
         return proxy;
      }

      public static final class Proxy implements IBackupResultCallback {
         @Override
         public final IBinder asBinder() {
            return this.binder;
         }

         public IBinder binder;

      }

   }

}
