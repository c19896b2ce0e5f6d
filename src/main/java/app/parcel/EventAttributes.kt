/*
 * Makes a one-entry map; a null value becomes the string null.
 */
package app.parcel

/** Extra attributes of a logged event, as string values. */
object EventAttributes {
  @JvmStatic fun of(key: String, value: Any?): Map<String, String> = mapOf(key to value.toString())
}
