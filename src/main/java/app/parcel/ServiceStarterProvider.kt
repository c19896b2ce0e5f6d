/*
 * Returns the same Services instance as Services.getInstance().
 */
package app.parcel

/** Hands out the service starter. */
object ServiceStarterProvider {
  @JvmStatic fun instance(): Services = Services.getInstance()
}
