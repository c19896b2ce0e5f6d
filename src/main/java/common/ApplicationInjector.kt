/*
 * Exposes DiRegistry's keyed lookup as a static method that Java code can call.
 */
package common

import app.parcel.DiRegistry

/** App-scope DI lookups. */
object ApplicationInjector {
  @JvmStatic fun <T> getInstance(key: Int): T = DiRegistry.getInstance(key)
}
