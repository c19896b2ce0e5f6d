/*
 * Values the consent binding's state flow moves through while binding.
 */
package app.parcel

/** State of the binding to the consent service. */
enum class ConnectionState {
  DISCONNECTED,
  CONNECTING,
  CONNECTED,
  FAILED,
}
