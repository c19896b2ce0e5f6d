/*
 * Binder glue for a callback type that declares no calls. asInterface turns an IBinder into this
 * interface: it prefers an object registered in-process under DESCRIPTOR and otherwise wraps the
 * binder in a Proxy whose asBinder hands it back.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAppUninstallRecommendationsCallbackV2 extends IInterface {
   /**
    * Swapping each '$' for '.' gives
    * com.meta.libraries.appmanager.aidl.IAppUninstallRecommendationsCallbackV2, the key that
    * asInterface looks up.
    */
   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$IAppUninstallRecommendationsCallbackV2".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements IAppUninstallRecommendationsCallbackV2 {
      public Stub() {
         throw Throwers.createAndThrow();
      }

      public static IAppUninstallRecommendationsCallbackV2 asInterface(IBinder binder) {
         // A null binder maps to null rather than to a Proxy.
         if (binder == null) {
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(IAppUninstallRecommendationsCallbackV2.DESCRIPTOR);
         if (iinterface != null && iinterface instanceof IAppUninstallRecommendationsCallbackV2) {
            return (IAppUninstallRecommendationsCallbackV2) iinterface;
         }
         Proxy proxy = new Proxy();
         proxy.binder = binder;
         return proxy;
      }

      public static final class Proxy implements IAppUninstallRecommendationsCallbackV2 {
         @Override
         public final IBinder asBinder() {
            return this.binder;
         }

         public IBinder binder;

      }

   }

}
