/*
 * Passes each request through the chain unchanged and, once the response arrives, checks a
 * device-config flag and the response's checkpoint header. When both are present and no consent
 * flow is running, it creates and caches a consent service connection, starts binding it if it is
 * disconnected or failed, and sends a named trigger with a callback stub over binder. The callback
 * runs either from the service or directly on a RemoteException. It unbinds if connected, clears
 * the host, marks the connection disconnected and releases the shared inConsent flag. Errors
 * inside the consent path are logged, and the response from proceed is returned as it is.
 */
package com.lorletix.http.core.interceptor.integrity

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import app.parcel.Chain
import app.parcel.CollectionUtils
import app.parcel.ConnectionState
import app.parcel.ConsentCallbackStub
import app.parcel.ConsentResult
import app.parcel.ConsentService
import app.parcel.ConsentServiceConnection
import app.parcel.ConsentTrigger
import app.parcel.Log2
import app.parcel.Request
import app.parcel.RequestInterceptor
import app.parcel.Response
import app.parcel.StringFormatter
import com.meta.rl.consent.api.aidl.ConsentServiceHost
import com.meta.rl.consent.api.aidl.ConsentTriggerPoint
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.deviceconfigclient.DeviceConfigHolder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each instance caches its own consent service, while the in-consent flag is shared by all
 * instances through the companion object.
 */
class OculusCheckpointInterceptor(val context: Context) : RequestInterceptor {
    val deviceConfigClient: DeviceConfigClient =
            DeviceConfigHolder.getInstance(context)

    /**
     * Null until the first checkpoint header is handled, then reused for every later checkpoint.
     */
    var consentService: ConsentService? = null

    init {
        Log2.i(TAG, "OculusCheckpointInterceptor created")
    }

    override fun intercept(chain: Chain): Response {
        val originalRequest: Request = chain.request
        // The request goes out before the flag is read, so the network call happens whether or not
        // the interceptor is enabled, and the request is never modified.
        val response: Response = chain.proceed(originalRequest)

        // Read on every response, so a change to this flag applies from the next call.
        val isInterceptorEnabled =
                deviceConfigClient.getBoolean("oculus_integrity:checkpoint_interceptor_enabled")

        if (isInterceptorEnabled) {
            val checkpointHeader: String? = response.headers.get(X_META_CHECKPOINT)
            Log2.f(
                    TAG,
                    "Received checkpoint header: %s (%s)",
                    checkpointHeader,
                    originalRequest.url.asString()
            )

            // Any header value, including an empty one, starts consent; only a missing header
            // skips it.
            if (checkpointHeader != null) {
                try {
                    // Only one consent flow runs at a time across all instances, because the flag
                    // lives in the companion object. It is cleared by the callback or when triggering
                    // throws, so a triggered flow whose callback never runs leaves later checkpoints
                    // ignored.
                    if (!inConsent.getAndSet(true)) {
                        // Created once per instance; later checkpoints reuse this connection even
                        // after the callback has marked it disconnected.
                        val service =
                                consentService
                                        ?: run {
                                            val packageName = context.packageName
                                            Log.d("ConsentServiceAPI", "createService")
                                            ConsentServiceConnection(context, packageName, null)
                                        }.also {
                                            consentService = it
                                        }

                        // Bind to the consent service unless a connection is already in progress or up
                        val consentConnection = service as ConsentServiceConnection
                        Log2.i("ConsentService", "Connecting to consent service")
                        // bindService only schedules the connection, so on a first checkpoint the
                        // host can still be null when the trigger is sent below, which then takes
                        // the RemoteException path.
                        val state = consentConnection.state.value as ConnectionState
                        if (state == ConnectionState.DISCONNECTED || state == ConnectionState.FAILED) {
                            ConsentServiceConnection.updateState(ConnectionState.CONNECTING, consentConnection)
                            val intent =
                                    Intent()
                                            .setClassName(
                                                    "com.meta.rl.trust.service",
                                                    "com.meta.rl.trust.service.consent.ConsentService"
                                            )
                                            .setAction("com.meta.rl.trust.service.consent.BIND")
                            if (!consentConnection.context.bindService(
                                            intent,
                                            consentConnection.serviceConnection,
                                            Context.BIND_AUTO_CREATE
                                    )
                            ) {
                                // A false return means the bind did not start; marking the
                                // connection failed lets the next checkpoint try binding again.
                                ConsentServiceConnection.updateState(ConnectionState.FAILED, consentConnection)
                            }
                        }

                        val trigger = ConsentTrigger(CONSENT_TRIGGER_NAME, null)
                        // The normal place the flag is released; whether the host ended connected
                        // or not, it ends with no host and a disconnected state, so the next
                        // checkpoint rebinds.
                        val callback: (ConsentResult) -> Unit = { consentResult ->
                            Log2.f(
                                    TAG,
                                    "Consent Callback name => %s, results => %b",
                                    consentResult.name,
                                    consentResult.isGranted
                            )
                            val connection = service as ConsentServiceConnection
                            if (connection.state.value == ConnectionState.CONNECTED) {
                                connection.context.unbindService(connection.serviceConnection)
                            }
                            connection.host = null
                            ConsentServiceConnection.updateState(ConnectionState.DISCONNECTED, connection)
                            inConsent.set(false)
                        }

                        try {
                            StringFormatter.logConcat("handleTrigger: ", CONSENT_TRIGGER_NAME, "ConsentService")
                            // A missing host or session token becomes a RemoteException, so it
                            // takes the same failure path as a binder error.
                            val host =
                                    consentConnection.host
                                            ?: throw RemoteException("Service not connected")
                            val sessionToken =
                                    consentConnection.sessionToken
                                            ?: throw RemoteException("Service not initialized")
                            val point = ConsentTriggerPoint(0)
                            point.pointName = CONSENT_TRIGGER_NAME
                            point.extras = null
                            val callbackStub = ConsentCallbackStub(context, trigger, callback)
                            val proxy = host as ConsentServiceHost.Stub.Proxy
                            // Forward the trigger to the service host over binder
                            val data = Parcel.obtain()
                            val reply = Parcel.obtain()
                            try {
                                data.writeInterfaceToken("com.meta.rl.consent.api.aidl.ConsentServiceHost")
                                data.writeString(sessionToken)
                                data.writeTypedObject(point, 0)
                                data.writeStrongInterface(callbackStub)
                                // Flags of 0 make this a blocking call that waits for the reply.
                                proxy.remote.transact(5, data, reply, 0)
                                // Rethrows any exception the remote side wrote into the reply; a
                                // RemoteException reaches the callback below, other exceptions
                                // reach the outer catch.
                                reply.readException()
                            } finally {
                                // Recycling in finally returns both parcels to the pool even when
                                // transact or readException throws.
                                reply.recycle()
                                data.recycle()
                            }
                        } catch (e: RemoteException) {
                            // Reports a not-granted result carrying the error message, which also
                            // runs the cleanup and releases the flag.
                            callback(ConsentResult(CONSENT_TRIGGER_NAME, false, e.message))
                            Log2.w("ConsentService", "handleTrigger.RemoteException")
                        }

                        // Logged on success and after a handled RemoteException alike.
                        Log2.i(TAG, "Consent Service handleTrigger called")
                    }
                } catch (e: Exception) {
                    Log2.e(TAG, "Exception trying to trigger consent service", e)
                    // Releases the flag for failures outside the trigger call, such as a failed
                    // cast or bindService throwing.
                    inConsent.set(false)
                }
            }
        }

        return response
    }

    companion object {
        const val X_META_CHECKPOINT: String = "x-meta-checkpoint"
        const val CONSENT_TRIGGER_NAME = "Checkpoint"
        const val TAG = "OculusCheckpointInterceptor"
        @JvmField val inConsent: AtomicBoolean = CollectionUtils.newAtomicBoolean()
    }
}
