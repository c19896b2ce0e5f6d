/*
 * Receives subscription callbacks from the config service over Binder. The Stub registers itself
 * under DESCRIPTOR, and onTransact checks the caller's interface token before dispatching on the
 * transaction code. Codes 1 and 2 hand work to TaskRunner; code 3 filters the changed config names
 * against a blocklist and requests an asynchronous fetch for what remains. Every handled code
 * casts this to SubscribeCallbackImpl, so subclasses must be that type. Proxy only wraps a remote
 * binder.
 */
package com.facebook.mobileconfigservice.service;

import app.parcel.CallbackRunnable;
import app.parcel.CollectionUtils;
import app.parcel.ConfigNameRunnable;
import app.parcel.Log2;
import app.parcel.SubscribeCallbackImpl;
import app.parcel.TaskRunner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Trace;

import com.lorletix.deviceconfigclient.DeviceConfigClient;
import com.lorletix.deviceconfigclient.SubscribeHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface IMobileConfigSubscribeCallback extends IInterface {
  String DESCRIPTOR = "com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback";

  abstract class Stub extends Binder implements IMobileConfigSubscribeCallback {

    /**
     * Registering under the descriptor lets queryLocalInterface in asInterface return this object
     * to same-process callers.
     */
    public Stub() {
      attachInterface(this, "com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback");
    }

    public static IMobileConfigSubscribeCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface(
          "com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback");
      if (localInterface != null && localInterface instanceof IMobileConfigSubscribeCallback) {
        return (IMobileConfigSubscribeCallback) localInterface;
      }
      Proxy proxy = new Proxy();
      proxy.mRemote = binder;
      return proxy;
    }

    /**
     * The stub is itself the Binder, so it returns itself rather than a wrapped remote.
     */
    @Override
    public final IBinder asBinder() {
      return this;
    }

    @Override
    public final boolean onTransact(
        int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Only codes from FIRST_CALL_TRANSACTION up to LAST_CALL_TRANSACTION are dispatched here;
      // INTERFACE_TRANSACTION lies above that range and is handled in the else branch.
      if (code >= FIRST_CALL_TRANSACTION) {
        if (code <= LAST_CALL_TRANSACTION) {
          // This throws SecurityException if the parcel does not begin with this descriptor, so
          // mismatched callers never reach the handlers below.
          data.enforceInterface("com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback");
          // Each handler returns true as soon as the work is queued and writes nothing to reply;
          // results reach the client later through the runnables or the fetcher.
          if (code == 1) {
            TaskRunner.execute(new CallbackRunnable((SubscribeCallbackImpl) this));
            return true;
          }
          if (code == 2) {
            // Code 2 carries exactly one string, the config name, which is passed on to the queued
            // runnable.
            String configName = data.readString();
            TaskRunner.execute(new ConfigNameRunnable((SubscribeCallbackImpl) this, configName));
            return true;
          }
          if (code == 3) {
            // Code 3 carries a string list of config names; the callback it uses is taken from the
            // client held by this SubscribeCallbackImpl.
            List configNames = data.createStringArrayList();
            SubscribeHandler.SubscribeCallback callback =
                (SubscribeHandler.SubscribeCallback) ((SubscribeCallbackImpl) this).client.subscribeCallback;
            Trace.beginSection("DeviceConfig.onConfigsChanged(AIDL)");
            Log2.log("SubscribeHandler", "Received(AIDL) configs changed: %s", configNames);
            HashSet changedConfigs = CollectionUtils.newHashSet();
            for (Object config : configNames) {
              // The blocklist is read again for each name, and a null blocklist lets every name
              // through. For example, names [a, b] with blocklist {b} leave {a}.
              Set<String> blocklist = callback.mSubscribeHandler.mConfigBlocklist;
              if (blocklist != null && blocklist.contains(config)) {
                Log2.log("SubscribeHandler", "Found config '%s' in blocklist. Notification ignored.", config);
                continue;
              }
              changedConfigs.add(config);
            }
            // The fetch is requested even when every name was blocked, in which case it receives
            // an empty set and is tagged with the AIDL source.
            callback.mSubscribeHandler.mAsyncWorkManager.mParamsFetcher.fetchConfigAsync(
                DeviceConfigClient.ChangeNotificationSource.AIDL, changedConfigs);
            // This closes the trace section opened for this notification before the transaction
            // reports success.
            Trace.endSection();
            return true;
          }
        } else if (code == INTERFACE_TRANSACTION) {
          // INTERFACE_TRANSACTION: reply with the interface descriptor
          reply.writeString("com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback");
          return true;
        }
      }
      // Codes outside the handled set, such as 4, pass to Binder's default handling; for
      // call-range codes this happens after the interface check.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Wraps a remote binder for cross-process callers and defines no methods besides asBinder.
     */
    public static final class Proxy implements IMobileConfigSubscribeCallback {
      public IBinder mRemote;

      @Override
      public final IBinder asBinder() {
        return mRemote;
      }
    }
  }

}
