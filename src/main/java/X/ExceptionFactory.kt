/*
 * Builds, but does not throw, an IllegalStateException carrying the message.
 */
package X

/** Exceptions of the injector's fallback paths. */
object ExceptionFactory {
  @JvmStatic fun fromMessage(message: String): RuntimeException = IllegalStateException(message)
}
