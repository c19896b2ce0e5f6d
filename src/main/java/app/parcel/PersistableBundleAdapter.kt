/*
 * Writes QPL payload values into PersistableBundle objects through the BundleAdapter calls. Both
 * the root map and the event extras are the wrapped AnalyticsEvent's extras, and every context
 * argument is cast to PersistableBundle. Nested maps are child bundles made by putMap or
 * addArrayElement. Arrays of maps are built as a list by newArray and addArrayElement, then stored
 * by putArrayOfMaps.
 */
package app.parcel

import android.os.PersistableBundle
import androidx.annotation.RequiresApi
import com.lorletix.os.AnalyticsEvent
import java.util.ArrayList

/**
 * Marked as needing API 22, where PersistableBundle gained its boolean methods.
 */
@RequiresApi(22)
class PersistableBundleAdapter(val event: AnalyticsEvent) : BundleAdapter {
    override fun getRootMap(): Any {
        return event.extras
    }
    /**
     * Takes value, key and context in that order, unlike most puts; putInt does the same.
     */
    override fun putBoolean(value: Boolean, key: String, context: Any) {
        (context as PersistableBundle).putBoolean(key, value)
    }
    /**
     * Boolean, long and double arrays arrive as strings and are stored as string arrays.
     */
    override fun putBooleanArray(context: Any, key: String, value: Array<String>) {
        (context as PersistableBundle).putStringArray(key, value)
    }
    override fun putLong(context: Any, key: String, value: Long) {
        (context as PersistableBundle).putLong(key, value)
    }
    override fun putLongArray(context: Any, key: String, value: Array<String>) {
        (context as PersistableBundle).putStringArray(key, value)
    }
    override fun putDouble(context: Any, key: String, value: Double) {
        (context as PersistableBundle).putDouble(key, value)
    }
    override fun putDoubleArray(context: Any, key: String, value: Array<String>) {
        (context as PersistableBundle).putStringArray(key, value)
    }
    override fun putInt(value: Int, key: String, context: Any) {
        (context as PersistableBundle).putInt(key, value)
    }
    override fun putString(context: Any, key: String, value: String?) {
        (context as PersistableBundle).putString(key, value)
    }
    override fun putStringArray(context: Any, key: String, value: Array<String>) {
        (context as PersistableBundle).putStringArray(key, value)
    }
    override fun putMap(context: Any, key: String): Any {
        PersistableBundle().run { return this.also { (context as PersistableBundle).putPersistableBundle(key, this) } }
    }
    override fun newArray(): Any {
        // mutableListOf returns an ArrayList, which addArrayElement and putArrayOfMaps cast it to.
        return mutableListOf<PersistableBundle>()
    }
    override fun addArrayElement(array: Any): Any {
        PersistableBundle().run { return this.also { (array as ArrayList<PersistableBundle>).add(this) } }
    }
    override fun putArrayOfMaps(context: Any, array: Any, key: String) {
        val bundle = context as PersistableBundle
        val list = array as ArrayList<*>
        // Stored as a bundle keyed by each element's index
        val maps = PersistableBundle()
        // Two elements land under the keys "0" and "1"; an empty list stores an empty bundle.
        for (i in 0 until list.size) {
            maps.putPersistableBundle(i.toString(), list[i] as PersistableBundle)
        }
        bundle.putPersistableBundle(key, maps)
    }
    /**
     * Ignores the context and returns the event's extras.
     */
    override fun getEventExtras(context: Any): Any {
        return event.extras
    }
    override fun setTimestamp(context: Any, timestampMs: Long) {
        (context as PersistableBundle).putLong("perf_event_timestamp", timestampMs)
    }
}
