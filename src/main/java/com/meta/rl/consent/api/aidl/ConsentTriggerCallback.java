/*
 * Binder callback through which a remote consent service reports back into this process. Stub
 * attaches itself under DESCRIPTOR so that asInterface returns it directly in-process. onTransact
 * dispatches incoming calls: code 1 delivers a completion result to the function held by
 * ConsentCallbackStub, and code 2 launches a PendingIntent with the sender's options, then
 * delivers any bundled completion result. Both paths copy step, success and message into a
 * ConsentResult before invoking that function.
 */
package com.meta.rl.consent.api.aidl;

import app.parcel.ConsentCallbackStub;
import app.parcel.ConsentResult;
import app.parcel.Log2;
import app.parcel.Preconditions2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import kotlin.jvm.functions.Function1;

public interface ConsentTriggerCallback extends IInterface {
    public static final String DESCRIPTOR = "com.meta.rl.consent.api.aidl.ConsentTriggerCallback";

    public static abstract class Stub extends Binder implements ConsentTriggerCallback {

        public static final class Proxy implements ConsentTriggerCallback {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        public Stub() {
            // Attaching here is what lets queryLocalInterface in asInterface find this object, so
            // same-process callers get the stub itself instead of a Proxy.
            attachInterface(this, ConsentTriggerCallback.DESCRIPTOR);
        }

        public static ConsentTriggerCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.meta.rl.consent.api.aidl.ConsentTriggerCallback");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ConsentTriggerCallback)) {
                Proxy proxy = new Proxy();
                proxy.remote = iBinder;
                return proxy;
            }
            return (ConsentTriggerCallback) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            // The stub is its own binder, whereas Proxy hands back the remote one it wraps.
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // enforceInterface reads the interface token the sender wrote first and throws if
                // it is not this descriptor, which also leaves the parcel positioned at the typed
                // payload read next.
                data.enforceInterface("com.meta.rl.consent.api.aidl.ConsentTriggerCallback");
                if (code == 1) {
                    // readTypedObject returns null when the sender wrote a null marker, which is
                    // why the parameter check follows.
                    ConsentTriggerCompletionResult consentTriggerCompletionResult = data.readTypedObject(ConsentTriggerCompletionResult.CREATOR);
                    // The cast assumes every instance is a ConsentCallbackStub. Any other subclass
                    // fails here with a ClassCastException.
                    ConsentCallbackStub triggerCallbackImpl = (ConsentCallbackStub) this;
                    Preconditions2.checkNotNullParameter(consentTriggerCompletionResult, 0);
                    Function1<ConsentResult, ?> callback = triggerCallbackImpl.callback;
                    // Only step goes through Preconditions2.checkNotNull; success and message are
                    // copied unchecked, so a null message reaches the ConsentResult as null.
                    String str = consentTriggerCompletionResult.step;
                    Preconditions2.checkNotNull(str);
                    callback.invoke(new ConsentResult(str, consentTriggerCompletionResult.success, consentTriggerCompletionResult.message));
                    Log2.logInfo("ConsentService", "AidlConsentTriggerCallback.onComplete");
                    // The callback runs synchronously on the binder thread, before the reply is
                    // marked successful and the transaction returns.
                    reply.writeNoException();
                    return true;
                } else if (code == 2) {
                    ConsentTriggerIntentParams launchIntentParams = data.readTypedObject(ConsentTriggerIntentParams.CREATOR);
                    ConsentCallbackStub triggerCallbackImpl2 = (ConsentCallbackStub) this;
                    Preconditions2.checkNotNullParameter(launchIntentParams, 0);
                    Log2.logInfo("ConsentService", "AidlConsentTriggerCallback.onLaunchIntent");
                    try {
                        // The PendingIntent is started from the context held by
                        // ConsentCallbackStub with no fill-in intent, zero flag mask, flag values
                        // and extra flags, and the options Bundle from the sender.
                        triggerCallbackImpl2.context.startIntentSender(launchIntentParams.pendingIntent.getIntentSender(), null, 0, 0, 0, launchIntentParams.options);
                        // The completion result is optional on this path. When present, it is
                        // reported inside the same try right after the launch, so a failure while
                        // reporting it also lands in the catch.
                        ConsentTriggerCompletionResult consentTriggerCompletionResult2 = launchIntentParams.completionResult;
                        if (consentTriggerCompletionResult2 != null) {
                            Function1<ConsentResult, ?> callback2 = triggerCallbackImpl2.callback;
                            String str2 = consentTriggerCompletionResult2.step;
                            Preconditions2.checkNotNull(str2);
                            callback2.invoke(new ConsentResult(str2, launchIntentParams.completionResult.success, launchIntentParams.completionResult.message));
                        }
                    } catch (Throwable th) {
                        // Any throwable, including one from a null pendingIntent, becomes a failed
                        // ConsentResult with step Checkpoint and the throwable's message. The
                        // callback hears of the failure, and the transaction still replies without
                        // an exception.
                        triggerCallbackImpl2.callback.invoke(new ConsentResult("Checkpoint", false, th.getMessage()));
                        Log2.logError("ConsentService", "AidlConsentTriggerCallback.onLaunchIntent.fail");
                    }
                    reply.writeNoException();
                    return true;
                }
            } else if (code == INTERFACE_TRANSACTION) {
                // Interface descriptor query
                reply.writeString("com.meta.rl.consent.api.aidl.ConsentTriggerCallback");
                return true;
            }
            // Codes 1 and 2 return early. Other codes in the call range, such as 3, fall through
            // to Binder.onTransact together with the remaining system codes.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
