/*
 * Gives callers a ConsentServiceHost view of any IBinder. Stub.asInterface prefers a same-process
 * implementation registered under the descriptor and falls back to a Proxy that only stores the
 * binder, since the interface itself declares no calls.
 */
package com.meta.rl.consent.api.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ConsentServiceHost extends IInterface {
    public static final String DESCRIPTOR = "com.meta.rl.consent.api.aidl.ConsentServiceHost";

    public static abstract class Stub extends Binder implements ConsentServiceHost {

        public static final class Proxy implements ConsentServiceHost {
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

        public static ConsentServiceHost asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.meta.rl.consent.api.aidl.ConsentServiceHost");
            // The instanceof test guards the cast below: an object attached under this descriptor
            // but of another type is treated like a remote binder and wrapped in a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ConsentServiceHost)) {
                Proxy proxy = new Proxy();
                proxy.remote = iBinder;
                return proxy;
            }
            return (ConsentServiceHost) queryLocalInterface;
        }
    }
}
