/*
 * Builds a QPL payload as an org.json tree through the BundleAdapter calls. getRootMap returns a
 * new JSONObject on each call, and every context argument is cast to JSONObject; getEventExtras
 * hands that context back unchanged. Nested maps come from putMap or addArrayElement and are
 * filled after they are attached. Arrays of maps are built by newArray and addArrayElement before
 * putArrayOfMaps stores them. Each put catches JSONException, logs it through logError and carries
 * on, leaving that key unset.
 */
package app.parcel

import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class QplJsonAdapter : BundleAdapter {

    /**
     * Appends the new object before returning it, so fields written to it later appear inside the
     * array.
     */
    override fun addArrayElement(array: Any): Any {
        return JSONObject().also { (array as JSONArray).put(it) }
    }
    override fun putArrayOfMaps(context: Any, array: Any, key: String) {
        val json = context as JSONObject
        try {
            json.put(key, array)
        } catch (e: JSONException) {
            logError("endArrayOfMaps error:", e.message, e)
        }
    }
    override fun getEventExtras(context: Any): Any {
        return context
    }
    /**
     * The value comes first here and in putInt, unlike in the other puts.
     */
    override fun putBoolean(value: Boolean, key: String, context: Any) {
        val json = context as JSONObject
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            logError("putBool error:", e.message, e)
        }
    }
    /**
     * Each element is put as a string, so booleans appear as "true" rather than true; the long and
     * double arrays work the same way.
     */
    override fun putBooleanArray(context: Any, key: String, value: Array<String>) {
        val json = context as JSONObject
        try {
            val array = JSONArray()
            for (item in value) {
                array.put(item)
            }
            json.put(key, array)
        } catch (e: JSONException) {
            logError("putBoolArray error:", e.message, e)
        }
    }
    override fun putDouble(context: Any, key: String, value: Double) {
        val json = context as JSONObject
        try {
            // org.json rejects NaN and infinite doubles with a JSONException, which is logged, and
            // the key is left out.
            json.put(key, value)
        } catch (e: JSONException) {
            logError("putDouble error:", e.message, e)
        }
    }
    override fun putDoubleArray(context: Any, key: String, value: Array<String>) {
        val json = context as JSONObject
        try {
            val array = JSONArray()
            for (item in value) {
                array.put(item)
            }
            json.put(key, array)
        } catch (e: JSONException) {
            logError("putDoubleArray error:", e.message, e)
        }
    }
    override fun putInt(value: Int, key: String, context: Any) {
        val json = context as JSONObject
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            logError("putInt error:", e.message, e)
        }
    }
    override fun putLong(context: Any, key: String, value: Long) {
        val json = context as JSONObject
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            logError("putLong error:", e.message, e)
        }
    }
    override fun putLongArray(context: Any, key: String, value: Array<String>) {
        val json = context as JSONObject
        try {
            val array = JSONArray()
            for (item in value) {
                array.put(item)
            }
            json.put(key, array)
        } catch (e: JSONException) {
            logError("putLongArray error:", e.message, e)
        }
    }
    override fun putMap(context: Any, key: String): Any {
        val json = context as JSONObject
        val map = JSONObject()
        try {
            // The child is attached before it is returned, so fields the caller writes to it show
            // up under key. If put fails, the child is still returned but stays detached.
            json.put(key, map)
        } catch (e: JSONException) {
            logError("putMap error:", e.message, e)
        }
        return map
    }
    override fun putString(context: Any, key: String, value: String?) {
        val json = context as JSONObject
        try {
            // A null value removes key from the object rather than storing null.
            json.put(key, value)
        } catch (e: JSONException) {
            logError("putString error:", e.message, e)
        }
    }
    override fun putStringArray(context: Any, key: String, value: Array<String>) {
        val json = context as JSONObject
        try {
            val array = JSONArray()
            for (item in value) {
                array.put(item)
            }
            json.put(key, array)
        } catch (e: JSONException) {
            logError("putStringArray error:", e.message, e)
        }
    }
    override fun setTimestamp(context: Any, timestampMs: Long) {
        val json = context as JSONObject
        try {
            json.put("perf_event_timestamp", timestampMs)
        } catch (e: JSONException) {
            logError("setTimestamp error:", e.message, e)
        }
    }
    override fun getRootMap(): Any {
        return JSONObject()
    }
    override fun newArray(): Any {
        return JSONArray()
    }

    companion object {
        @JvmStatic
        fun logError(prefix: String, message: String?, e: Throwable) {
            // Joins prefix and message directly, so a null message logs as "putInt error:null".
            Log.e("QplPayloadAdapter", prefix + message, e)
        }
    }
}
