/*
 * Reads system properties through AndroidUtils; getProperty is the same call.
 */
package app.parcel

/** Reads Android system properties; "" when unset. */
object SystemPropertyReader {
  @JvmStatic fun get(key: String): String = AndroidUtils.getSystemProperty(key)

  @JvmStatic fun getProperty(key: String): String = get(key)
}
