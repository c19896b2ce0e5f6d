// Stand-in for the app-manager client library: the connection callbacks of a client of the
// app-manager service (another app).
package common

interface AppManagerClientListener {
  fun onConnected()

  fun onDisconnected(reason: String)
}
