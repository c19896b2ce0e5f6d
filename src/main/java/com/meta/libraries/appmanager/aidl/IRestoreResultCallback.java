/*
 * Binder glue for a call-less callback type. asInterface returns the in-process object registered
 * under DESCRIPTOR if the binder has one, and otherwise a Proxy holding the binder.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRestoreResultCallback extends IInterface {
   /**
    * Replacing each '$' with '.' gives com.meta.libraries.appmanager.aidl.IRestoreResultCallback.
    */
   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$IRestoreResultCallback".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements IRestoreResultCallback {
      public Stub() {
         throw Throwers.createAndThrow();
      }

      public static IRestoreResultCallback asInterface(IBinder binder) {
         if (binder == null) {
            // Null maps to null, so callers must check the result.
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(IRestoreResultCallback.DESCRIPTOR);
         if (iinterface != null && iinterface instanceof IRestoreResultCallback) {
            return (IRestoreResultCallback) iinterface;
         }
         // The Proxy's binder stays null until the next line assigns it.
         Proxy proxy = new Proxy();
         proxy.binder = binder;
         return proxy;
      }

      public static final class Proxy implements IRestoreResultCallback {
         @Override
         public final IBinder asBinder() {
            return this.binder;
         }

         public IBinder binder;

      }

   }

}
