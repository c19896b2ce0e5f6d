/*
 * Binder glue for a callback type declaring no calls. asInterface picks the local object
 * registered under DESCRIPTOR when present, or else wraps the binder in a Proxy.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IShortcutCallback extends IInterface {
   /**
    * The dotted name com.meta.libraries.appmanager.aidl.IShortcutCallback results from swapping
    * each '$' for '.'.
    */
   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$IShortcutCallback".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements IShortcutCallback {
      public Stub() {
         throw Throwers.createAndThrow();
      }

      public static IShortcutCallback asInterface(IBinder binder) {
         if (binder == null) {
            // A null binder short-circuits to null.
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(IShortcutCallback.DESCRIPTOR);
         if (iinterface != null && iinterface instanceof IShortcutCallback) {
            return (IShortcutCallback) iinterface;
         }
         // The Proxy keeps the binder in a public field so that asBinder can return it.
         Proxy proxy = new Proxy();
         proxy.binder = binder;
         return proxy;
      }

      public static final class Proxy implements IShortcutCallback {
         @Override
         public final IBinder asBinder() {
            return this.binder;
         }

         public IBinder binder;

      }

   }

}
