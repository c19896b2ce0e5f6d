/*
 * Binder glue for a callback type with no declared calls. asInterface maps a binder to the
 * in-process object registered under DESCRIPTOR, or else to a Proxy that keeps the binder for
 * asBinder.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemovalRecommendationsCallback extends IInterface {
   /**
    * With every '$' turned into '.', this reads
    * com.meta.libraries.appmanager.aidl.IRemovalRecommendationsCallback.
    */
   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$IRemovalRecommendationsCallback".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements IRemovalRecommendationsCallback {
      public Stub() {
         throw Throwers.createAndThrow();
      }

      public static IRemovalRecommendationsCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(IRemovalRecommendationsCallback.DESCRIPTOR);
         // Both a non-null local object and the right type are needed; anything else falls through
         // to a Proxy.
         if (iinterface != null && iinterface instanceof IRemovalRecommendationsCallback) {
            return (IRemovalRecommendationsCallback) iinterface;
         }
         // The binder is stored after construction, since Proxy has only a no-argument
         // constructor.
         Proxy proxy = new Proxy();
         proxy.binder = binder;
         return proxy;
      }

      public static final class Proxy implements IRemovalRecommendationsCallback {
         @Override
         public final IBinder asBinder() {
            return this.binder;
         }

         public IBinder binder;

      }

   }

}
