/*
 * Looks up one DiRegistry binding by its integer id, untyped.
 */
package X

import app.parcel.DiRegistry

/** Direct DI lookups by binding id. */
object InstanceProvider {
  @JvmStatic fun get(key: Int): Any? = DiRegistry.getInstance(key)
}
