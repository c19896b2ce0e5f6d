/*
 * Binds to the consent service and opens a session over the raw binder once bound. The binder
 * callbacks first store the host interface and session token, then publish a ConnectionState
 * through state, which starts DISCONNECTED. A collector that sees CONNECTED can therefore read
 * both host and sessionToken.
 */
package app.parcel

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import com.meta.rl.consent.api.aidl.ConsentServiceHost
import com.meta.rl.consent.api.aidl.ConsentServiceInitParams
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Binding to the consent service. Once bound, the session is opened with transaction 1
 * (ConsentServiceInitParams in, session token out); it is CONNECTED only with a token.
 */
class ConsentServiceConnection(
    @JvmField val context: Context,
    @JvmField val appId: String,
    @JvmField val initExtras: Bundle?,
) : ConsentService {
  @JvmField val state = MutableStateFlow(ConnectionState.DISCONNECTED)
  /**
   * Volatile so readers on other threads see what the main-thread binder callbacks last wrote.
   */
  @JvmField @Volatile var host: ConsentServiceHost? = null
  @JvmField @Volatile var sessionToken: String? = null

  @JvmField
  val serviceConnection: ServiceConnection =
      object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
          // asInterface gives null for a null binder, which leaves the token null and so ends in
          // FAILED.
          val connected = ConsentServiceHost.Stub.asInterface(binder)
          host = connected
          sessionToken =
              try {
                // A null reply string also leaves the token null. Only RemoteException is caught
                // here; other failures from openSession propagate.
                connected?.let { openSession(it) }
              } catch (e: RemoteException) {
                Log2.w(TAG, "Opening the consent session failed: %s", e)
                null
              }
          updateState(
              if (sessionToken != null) ConnectionState.CONNECTED else ConnectionState.FAILED,
              this@ConsentServiceConnection)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
          host = null
          sessionToken = null
          updateState(ConnectionState.DISCONNECTED, this@ConsentServiceConnection)
        }

        override fun onBindingDied(name: ComponentName?) {
          onServiceDisconnected(name)
          // Goes through DISCONNECTED first to clear host and token, then settles on FAILED.
          updateState(ConnectionState.FAILED, this@ConsentServiceConnection)
        }
      }

  private fun openSession(host: ConsentServiceHost): String? {
    val params = ConsentServiceInitParams()
    params.appId = appId
    params.extras = initExtras
    val data = Parcel.obtain()
    val reply = Parcel.obtain()
    try {
      // The interface token must come first; the stub side checks it before it reads the
      // parameters.
      data.writeInterfaceToken(ConsentServiceHost.DESCRIPTOR)
      data.writeTypedObject(params, 0)
      host.asBinder().transact(1, data, reply, 0)
      // Rethrows an exception the service wrote into the reply before the token string is read.
      reply.readException()
      return reply.readString()
    } finally {
      reply.recycle()
      data.recycle()
    }
  }

  companion object {
    const val TAG = "ConsentServiceConnection"

    @JvmStatic
    fun updateState(state: ConnectionState, connection: ConsentServiceConnection) {
      connection.state.value = state
    }
  }
}
