/*
 * Uses the same pattern for query callbacks of the consent flow. Stub.asInterface returns null for
 * a null binder, the local object when the descriptor lookup finds a ConsentFlowQueryCallback, and
 * a new Proxy holding the binder otherwise.
 */
package com.meta.rl.consent.api.aidl;

import app.parcel.Throwers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ConsentFlowQueryCallback extends IInterface {
    public static final String DESCRIPTOR = "com.meta.rl.consent.api.aidl.ConsentFlowQueryCallback";

    public static abstract class Stub extends Binder implements ConsentFlowQueryCallback {

        public static final class Proxy implements ConsentFlowQueryCallback {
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

        public static ConsentFlowQueryCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The lookup key is spelled out here rather than taken from DESCRIPTOR, so the two
            // strings must be kept identical or local binders will always be wrapped in a Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.meta.rl.consent.api.aidl.ConsentFlowQueryCallback");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ConsentFlowQueryCallback)) {
                Proxy proxy = new Proxy();
                proxy.remote = iBinder;
                return proxy;
            }
            return (ConsentFlowQueryCallback) queryLocalInterface;
        }
    }
}
