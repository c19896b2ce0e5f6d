/*
 * Binder glue for a deprecated callback type with no declared calls. asInterface gives back the
 * in-process object registered under DESCRIPTOR, or else a Proxy holding the binder.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

@Deprecated
public interface IImageResourceCallback extends IInterface {
   /**
    * Swapping '$' for '.' produces com.meta.libraries.appmanager.aidl.IImageResourceCallback.
    */
   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$IImageResourceCallback".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements IImageResourceCallback {
      public Stub() {
         throw Throwers.createAndThrow();
      }

      public static IImageResourceCallback asInterface(IBinder binder) {
         // A null binder returns null straight away.
         if (binder == null) {
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(IImageResourceCallback.DESCRIPTOR);
         if (iinterface != null && iinterface instanceof IImageResourceCallback) {
            return (IImageResourceCallback) iinterface;
         }
         // The Proxy starts with a null binder, so the assignment below must come before any
         // asBinder call.
         Proxy proxy = new Proxy();
         proxy.binder = binder;
         return proxy;
      }

      public static final class Proxy implements IImageResourceCallback {
         @Override
         public final IBinder asBinder() {
            return this.binder;
         }

         public IBinder binder;

      }

   }

}
