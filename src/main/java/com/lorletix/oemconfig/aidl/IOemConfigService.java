/*
 * Receives two binder calls, sync and a kiosk-settings reset, and runs them inside the owning
 * service. onTransact checks the interface token. Each call then casts the stub to
 * OemConfigServiceBinder to reach its service, logs a started event, rejects callers that
 * TRUSTED_CALLER does not accept, and does the work: sync blocks on OemConfigServiceSync, and
 * reset forces night mode and resets secure settings. asInterface returns the local stub in the
 * same process, or a Proxy wrapper around a remote binder.
 */
package com.lorletix.oemconfig.aidl;

import app.parcel.AndroidUtils;
import app.parcel.AppContextHolder;
import app.parcel.BindingKey;
import app.parcel.CoroutineComponent;
import app.parcel.DiResolver;
import common.Exceptions;
import common.LazyValues;
import app.parcel.Log2;
import app.parcel.TaskRunner;

import android.app.UiModeManager;
import android.content.Context;

import com.lorletix.oemconfig.logging.EventLogger;
import com.lorletix.oemconfig.logging.EventType;
import com.lorletix.oemconfig.service.OemConfigService;
import com.lorletix.oemconfig.service.OemConfigServiceBinder;
import com.lorletix.oemconfig.service.OemConfigServiceSync;

/** Interface for the OEM Config service. */
public interface IOemConfigService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.lorletix.oemconfig.aidl.IOemConfigService
  {
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Registers this stub under DESCRIPTOR so that queryLocalInterface in asInterface can return
      // it directly to callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.lorletix.oemconfig.aidl.IOemConfigService interface,
     * generating a proxy if needed.
     */
    public static com.lorletix.oemconfig.aidl.IOemConfigService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In the same process this returns the stub itself; for a binder from another process it
      // returns null, and a Proxy is built instead.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.lorletix.oemconfig.aidl.IOemConfigService))) {
        return ((com.lorletix.oemconfig.aidl.IOemConfigService)iin);
      }
      com.lorletix.oemconfig.aidl.IOemConfigService.Stub.Proxy proxy = new com.lorletix.oemconfig.aidl.IOemConfigService.Stub.Proxy();
      proxy.mRemote = obj;
      return proxy;
    }
    @Override public final android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      // Only the user call range is token-checked. INTERFACE_TRANSACTION lies outside it and is
      // answered without enforceInterface, which throws SecurityException when the caller's token
      // differs from DESCRIPTOR.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(DESCRIPTOR);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_sync:
        {
          // The service's binder is the only implementation of this stub.
          OemConfigServiceBinder binder = (OemConfigServiceBinder) this;
          // Initialised only while still unset, unlike the reset case, which initialises again on
          // every call.
          if (AppContextHolder.application == null) {
            AppContextHolder.init(binder.service.getApplication());
          }
          OemConfigService service = binder.service;
          // The started event is logged before the trust check, so a denied call leaves both a
          // started event and an error event.
          EventLogger.logEvent(LazyValues.get(service.eventLoggerDelegate), EventType.SERVICE_SYNC_STARTED, null,
                  null, null, 0);
          if (!OemConfigService.TRUSTED_CALLER.isTrusted(binder.service.getApplicationContext())) {
            SecurityException e = Exceptions.securityException("Access Denied: Only a TrustedCaller can access OemConfigService");
            EventLogger.logEvent(LazyValues.get(binder.service.eventLoggerDelegate), EventType.SERVICE_SYNC_ERROR, e,
                    null, null, 0);
            throw e;
          }
          try {
            // Runs the sync on the calling binder thread and blocks it until OemConfigServiceSync
            // finishes, using the coroutine component resolved from the injector.
            CoroutineComponent coroutineComponent = (CoroutineComponent) DiResolver.resolve(BindingKey.COROUTINE_COMPONENT);
            OemConfigService syncService = binder.service;
            TaskRunner.runBlocking(new OemConfigServiceSync(syncService), coroutineComponent);
          } catch (Exception e) {
            // Any failure is logged and rethrown, so writeNoException below is skipped.
            EventLogger.logEvent(LazyValues.get(binder.service.eventLoggerDelegate), EventType.SERVICE_SYNC_ERROR, e,
                    null, null, 0);
            throw e;
          }
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_resetKioskSettings:
        {
          OemConfigServiceBinder binder = (OemConfigServiceBinder) this;
          OemConfigService service = binder.service;
          AppContextHolder.init(binder.service.getApplication());
          EventLogger.logEvent(LazyValues.get(binder.service.eventLoggerDelegate),
                  EventType.SERVICE_RESET_KIOSK_SETTINGS_STARTED, null, null, null, 0);
          Context applicationContext = binder.service.getApplicationContext();
          // Checked against the service's own application context; on rejection nothing below
          // runs, including the night-mode change.
          if (!OemConfigService.TRUSTED_CALLER.isTrusted(applicationContext)) {
            SecurityException e = Exceptions.securityException("Access Denied: Only a TrustedCaller can access OemConfigService");
            EventLogger.logEvent(LazyValues.get(binder.service.eventLoggerDelegate),
                    EventType.SERVICE_RESET_KIOSK_SETTINGS_ERROR, e, null, null, 0);
            throw e;
          }
          // Night mode is set before the secure-settings reset and stays set even if that reset
          // fails.
          service.uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES);
          try {
            AndroidUtils.resetSecureSettings(applicationContext);
            EventLogger.logEvent(LazyValues.get(binder.service.eventLoggerDelegate),
                    EventType.SERVICE_RESET_KIOSK_SETTINGS_SUCCESS, null, null, null, 0);
          } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught here, so the caller still gets a normal
            // reply; other exceptions propagate out of onTransact.
            Log2.e(OemConfigService.TAG, e, "Exception while attempting to reset secure settings");
            EventLogger.logEvent(LazyValues.get(binder.service.eventLoggerDelegate),
                    EventType.SERVICE_RESET_KIOSK_SETTINGS_ERROR, e, null, null, 0);
          }
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Wraps the remote binder stored by asInterface. The interface declares no methods of its own,
     * so the proxy offers nothing beyond asBinder.
     */
    public static class Proxy implements com.lorletix.oemconfig.aidl.IOemConfigService
    {
      public android.os.IBinder mRemote;
      @Override public final android.os.IBinder asBinder()
      {
        return mRemote;
      }
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, which is 1, so sync is 1 and
     * resetKioskSettings is 2; callers must send these same numbers.
     */
    public static final int TRANSACTION_sync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_resetKioskSettings = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  /**
   * enforceInterface checks this token and attachInterface uses it; a client must write exactly
   * this string, or its calls are rejected.
   */
  public static final java.lang.String DESCRIPTOR = "com.lorletix.oemconfig.aidl.IOemConfigService";
  /** Default implementation for IOemConfigService. */
  public static class Default implements com.lorletix.oemconfig.aidl.IOemConfigService
  {
    /**
     * Returns no binder, so this implementation carries no transactions.
     */
    @Override
    public final android.os.IBinder asBinder() {
      return null;
    }
  }
}
