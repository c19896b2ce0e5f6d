// Stand-in for the app-manager client library's process-wide registry: the app-manager service
// (another app) reports install events to the listeners kept here. The stand-in service runs in
// this process, so a connect succeeds at once.
package common

import com.meta.libraries.appmanager.AppManagerListener
import java.util.concurrent.ConcurrentHashMap

object AppManagerClientRegistry {
  /** The install-event listeners, by hash code. */
  @JvmField val listeners: MutableMap<Int, AppManagerListener> = ConcurrentHashMap()

  @JvmStatic
  fun connect(listener: AppManagerClientListener) {
    listener.onConnected()
  }

  @JvmStatic
  fun registerListener(listener: AppManagerListener) {
    listeners[listener.hashCode()] = listener
  }
}
