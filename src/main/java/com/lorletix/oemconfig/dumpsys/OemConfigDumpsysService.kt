/*
 * Produces a JSON text snapshot, for dumpsys, of the app's managed restrictions and the OEM
 * control store's shared preferences. dumpState reads the restrictions through RestrictionsManager
 * and converts them with the recursive bundleToJson. It copies every preference entry into a
 * second object and nests both under the "restrictions" and "store" keys. The context and store
 * are resolved lazily on the first dump.
 */
package com.lorletix.oemconfig.dumpsys

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import app.parcel.AppContextHolder
import app.parcel.BaseDumpsysService
import app.parcel.DiResolver
import app.parcel.BindingKey
import app.parcel.Log2
import com.lorletix.oemconfig.util.OemControlStore
import org.json.JSONObject

class OemConfigDumpsysService : BaseDumpsysService() {
    private val appContext: Context by lazy { AppContextHolder.context }
    private val oemControlStore: OemControlStore by lazy { DiResolver.get(BindingKey.OEM_CONTROL_STORE) }

    companion object {
        const val TAG = "OemConfigDumpsysService"
        const val RESTRICTIONS_KEY = "restrictions"
        const val STORE_KEY = "store"
    }

    override fun dumpState(): String {
        try {
            val restrictions: Bundle =
                (appContext.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager)
                    .applicationRestrictions

            val restrictsJson: JSONObject = bundleToJson(restrictions)

            val storeJson = JSONObject()
            val storeKeys: MutableMap<String, *> = oemControlStore.sharedPrefs.all!!

            for ((key, value) in storeKeys) {
                storeJson.put(key, value)
            }

            val stateJson: JSONObject = JSONObject()
            stateJson.put(RESTRICTIONS_KEY, restrictsJson)
            stateJson.put(STORE_KEY, storeJson)

            return stateJson.toString()
        } catch (e: Exception) {
            Log2.e(TAG, "Failed to dump state", e)
        }

        // Any failure is logged above and yields an empty string rather than partial JSON.
        return ""
    }

    private fun bundleToJson(bundle: Bundle): JSONObject {
        val json: JSONObject = JSONObject()

        for (key in bundle.keySet()) {
            // Nested bundles become nested JSON objects; other values go to JSONObject.put
            // unchanged.
            var obj: Any? = bundle.get(key)

            if (obj is Bundle) {
                obj = bundleToJson(obj)
            }

            json.put(key, obj)
        }

        return json
    }
}
