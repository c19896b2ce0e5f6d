/*
 * Screens an incoming Intent for business data. process skips intents aimed at a whitelisted
 * component class or at a system-app package. Otherwise it turns each extra value and the data URI
 * into strings and passes them one at a time to compareToBusinessData. compareToBusinessData scans
 * the BusinessDataManager entries and logs the type of the first match. Nothing is blocked or
 * changed: the only outputs are log lines and the Boolean from process.
 */
package com.lorletix.q4bprivacy.processor

import app.parcel.StringMatcher
import app.parcel.WhitelistDefaults
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.lorletix.q4bprivacy.businessdata.BusinessDataManager
import com.lorletix.q4bprivacy.utils.COMMON_TAG
import com.lorletix.q4bprivacy.utils.logDebug
import com.lorletix.q4bprivacy.utils.logInfo

/**
 *  it is to process and analyzer incoming intent
 */
object IntentProcessor {
  /**
   * Matched against the component's class name with plain list membership, so only exact names
   * skip screening. It is a var, so callers can replace the default list at runtime.
   */
  var whitelistedComponents: List<String> = WhitelistDefaults.components

  /**
   * Screens the extras and data of [intent] for business data. Intents to a whitelisted component
   * or to a system app are not screened; returns whether the intent was screened.
   */
  fun process(context: Context, intent: Intent): Boolean {
        val className = intent.component?.className
        if (className == null) {
            // An intent with no component is still screened. IntentProcessorProcess2() calls that
            // object's invoke, which supplies the message.
            logDebug(TAG, COMMON_TAG) { IntentProcessorProcess2().toString() }
        } else if (className in whitelistedComponents) {
            logDebug(TAG, COMMON_TAG) { "component [$className] is whitelisted" }
            return false
        }
        // The explicit package takes priority over the component's package. When both are null,
        // the system-app check is skipped and screening continues.
        val packageName = intent.`package` ?: intent.component?.packageName
        if (packageName == null) {
            logDebug(TAG, COMMON_TAG) { IntentProcessorProcess3().toString() }
        } else if (isSystemApp(context, packageName)) {
            logDebug(TAG, COMMON_TAG) { "package [$packageName] is a system app" }
            return false
        }
        val bundle = intent.extras
        if (bundle != null) {
            for (key in bundle.keySet()) {
                // Each extra value is compared through its toString(); a key mapped to null passes
                // null.
                compareToBusinessData(bundle.get(key)?.toString())
            }
        }
        // The data URI is checked even when there are no extras, so an intent carrying only data
        // is still screened.
        compareToBusinessData(intent.dataString)
        return true
    }

    /**
     * Infix and binds tighter than !=, so flags 0x81 mask to 0x1 and count as system. A package
     * that is not installed throws NameNotFoundException and yields false, so its intent is
     * screened.
     */
    private fun isSystemApp(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getApplicationInfo(packageName, 0).flags and
                ApplicationInfo.FLAG_SYSTEM != 0
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    fun compareToBusinessData(intent: String?) {
        val businessDataManager = BusinessDataManager.getInstance().businessData.iterator()
        while (businessDataManager.hasNext()) {
            val data = businessDataManager.next()
            if (StringMatcher.contains(intent, data.value, false)) {
                logInfo(TAG, COMMON_TAG) { "found business data" + " of type [${data.type}]" }
                // Stops at the first matching entry, so each string logs at most one match, even
                // if several entries would match.
                break
            }
        }
    }
}
