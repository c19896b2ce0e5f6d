/*
 * Binder glue for a listener with three session events. Incoming calls arrive through
 * Stub.onTransact, which answers the descriptor and version queries itself and checks the
 * interface token. For each event it then reads and discards the arguments and calls the matching
 * no-argument method on the subclass. asInterface returns the in-process Stub, found because its
 * constructor attaches it under DESCRIPTOR, or else a Proxy around a remote binder.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAssetInstallSessionListener extends IInterface {
   void onProgressChanged() throws RemoteException;

   void onSessionAbandoned() throws RemoteException;

   void onSessionFinished() throws RemoteException;

   String DESCRIPTOR = "com$meta$libraries$appmanager$aidl$IAssetInstallSessionListener".replace('$', '.');
   int VERSION = 5;

   public abstract static class Stub extends Binder implements IAssetInstallSessionListener {
      public Stub() {
         // Registering this object under DESCRIPTOR is what lets asInterface on this same binder
         // return the Stub itself instead of a Proxy.
         attachInterface(this, IAssetInstallSessionListener.DESCRIPTOR);
      }

      public static IAssetInstallSessionListener asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface iinterface = binder.queryLocalInterface(IAssetInstallSessionListener.DESCRIPTOR);
         if (iinterface != null && iinterface instanceof IAssetInstallSessionListener) {
            return (IAssetInstallSessionListener) iinterface;
         }
         Proxy proxy = new Proxy();
         proxy.binder = binder;
         return proxy;
      }

      @Override
      public final IBinder asBinder() {
         return this;
      }

      @Override
      public final boolean onTransact(
          int code,
          Parcel data,
          Parcel reply,
          int flags
      ) throws RemoteException {
         String str = IAssetInstallSessionListener.DESCRIPTOR;
         // Codes outside the user range; only the descriptor query is answered here
         if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
            if (code == INTERFACE_TRANSACTION) {
               reply.writeString(str);
               return true;
            }
            return super.onTransact(code, data, reply, flags);
         }
         // Validate
         data.enforceInterface(str);
         // 0x00FF_FFFF equals LAST_CALL_TRANSACTION, so it passes the range check above and
         // reaches this branch.
         if (code == 0x00FF_FFFF) {
            // Version query
            reply.writeNoException();
            reply.writeInt(IAssetInstallSessionListener.VERSION);
            return true;
         } else if (code == 1) {
            // The two ints are read only to consume them; their values are dropped, since
            // onSessionFinished takes no arguments.
            data.readInt();
            data.readInt();
            onSessionFinished();
            return true;
         } else if (code == 2) {
            // The layout for code 2 is one int and two longs, read in that order and discarded.
            data.readInt();
            data.readLong();
            data.readLong();
            onProgressChanged();
            return true;
         } else if (code == 3) {
            // Code 3 carries two ints, as code 1 does.
            data.readInt();
            data.readInt();
            onSessionAbandoned();
            return true;
         } else {
            // Any other user code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

      public static final class Proxy implements IAssetInstallSessionListener {
         @Override
         public final void onProgressChanged() {
            throw Throwers.createAndThrow();
         }

         @Override
         public final void onSessionAbandoned() {
            throw Throwers.createAndThrow();
         }

         @Override
         public final void onSessionFinished() {
            throw Throwers.createAndThrow();
         }

         @Override
         public final IBinder asBinder() {
            return binder;
         }

         public IBinder binder;

      }

   }

}
