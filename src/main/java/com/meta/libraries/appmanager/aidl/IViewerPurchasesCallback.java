/*
 * Binder glue for a callback type with no declared calls. asInterface returns the in-process
 * object registered under DESCRIPTOR, or else a Proxy that stores the binder and returns it from
 * asBinder.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IViewerPurchasesCallback extends IInterface {
   /**
    * Turning each '$' into '.' gives com.meta.libraries.appmanager.aidl.IViewerPurchasesCallback.
    */
   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$IViewerPurchasesCallback".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements IViewerPurchasesCallback {
      public Stub() {
         throw Throwers.createAndThrow();
      }

      public static IViewerPurchasesCallback asInterface(IBinder binder) {
         if (binder == null) {
            // A null binder yields null instead of a Proxy.
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(IViewerPurchasesCallback.DESCRIPTOR);
         if (iinterface != null && iinterface instanceof IViewerPurchasesCallback) {
            return (IViewerPurchasesCallback) iinterface;
         }
         Proxy proxy = new Proxy();
         // The binder is assigned after construction; asBinder returns null until this runs.
         proxy.binder = binder;
         return proxy;
      }

      public static final class Proxy implements IViewerPurchasesCallback {
         @Override
         public final IBinder asBinder() {
            return this.binder;
         }

         public IBinder binder;

      }

   }

}
