/*
 * Lets event code write one payload shape into different map targets. Every put takes the map to
 * write into. putMap, newArray and addArrayElement return the new nested map or array, which later
 * calls use as their context.
 */
package app.parcel

/** Writes an event payload into a map-like target (bundle or JSON); context is the current map. */
interface BundleAdapter {
  fun getRootMap(): Any
  /**
   * putBoolean and putInt take the value first and the context last, unlike the other puts.
   */
  fun putBoolean(value: Boolean, key: String, context: Any)
  fun putBooleanArray(context: Any, key: String, value: Array<String>)
  fun putLong(context: Any, key: String, value: Long)
  fun putLongArray(context: Any, key: String, value: Array<String>)
  fun putDouble(context: Any, key: String, value: Double)
  fun putDoubleArray(context: Any, key: String, value: Array<String>)
  fun putInt(value: Int, key: String, context: Any)
  fun putString(context: Any, key: String, value: String?)
  fun putStringArray(context: Any, key: String, value: Array<String>)
  fun putMap(context: Any, key: String): Any
  fun newArray(): Any
  fun addArrayElement(array: Any): Any
  fun putArrayOfMaps(context: Any, array: Any, key: String)
  fun getEventExtras(context: Any): Any
  fun setTimestamp(context: Any, timestampMs: Long)
}
