/*
 * Maps a raw IBinder to a ConsentDataChangeListener through the static Stub.asInterface. When an
 * object was attached in this process under this descriptor, that object is returned; otherwise
 * the binder is wrapped in a Proxy. The interface declares no calls, so a Proxy can do nothing but
 * report its binder.
 */
package com.meta.rl.consent.api.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ConsentDataChangeListener extends IInterface {
    public static final String DESCRIPTOR = "com.meta.rl.consent.api.aidl.ConsentDataChangeListener";

    public static abstract class Stub extends Binder implements ConsentDataChangeListener {

        public static final class Proxy implements ConsentDataChangeListener {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        // Always throws; this stub cannot be instantiated.
        public Stub() {
            throw Throwers.createAndThrow();
        }

        public static ConsentDataChangeListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.meta.rl.consent.api.aidl.ConsentDataChangeListener");
            // A missing local object, or one that is not a ConsentDataChangeListener, means the
            // binder is treated as remote. A fresh Proxy is then built on every call rather than
            // cached.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ConsentDataChangeListener)) {
                Proxy proxy = new Proxy();
                proxy.remote = iBinder;
                return proxy;
            }
            return (ConsentDataChangeListener) queryLocalInterface;
        }
    }
}
