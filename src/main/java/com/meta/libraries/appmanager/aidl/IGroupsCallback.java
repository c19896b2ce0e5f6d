/*
 * Binder glue for a call-less callback type. asInterface returns the in-process object found under
 * DESCRIPTOR, or else wraps the binder in a Proxy that returns it from asBinder.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IGroupsCallback extends IInterface {
   /**
    * The dotted form, com.meta.libraries.appmanager.aidl.IGroupsCallback, comes from replacing
    * each '$'.
    */
   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$IGroupsCallback".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements IGroupsCallback {
      public Stub() {
         throw Throwers.createAndThrow();
      }

      public static IGroupsCallback asInterface(IBinder binder) {
         // Null input yields null, not a Proxy around nothing.
         if (binder == null) {
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(IGroupsCallback.DESCRIPTOR);
         if (iinterface != null && iinterface instanceof IGroupsCallback) {
            return (IGroupsCallback) iinterface;
         }
         // asBinder relies on binder being assigned right after the Proxy is created.
         Proxy proxy = new Proxy();
         proxy.binder = binder;
         return proxy;
      }

      public static final class Proxy implements IGroupsCallback {
         @Override
         public final IBinder asBinder() {
            return this.binder;
         }

         public IBinder binder;

      }

   }

}
