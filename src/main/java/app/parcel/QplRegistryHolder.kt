/*
 * A single process-wide, reassignable slot for the registry, null until something assigns it.
 */
package app.parcel

/** The process's QPL listener registry. */
object QplRegistryHolder {
  @JvmStatic var registry: QplListenerRegistry? = null
}
