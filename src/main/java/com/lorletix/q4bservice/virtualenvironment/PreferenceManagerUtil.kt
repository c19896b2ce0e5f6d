/*
 * Reads the boolean OS preference stored under PASSTHROUGH_PREFERENCE_KEY and lets one caller
 * react when it reads as off. A single osPreferenceManager serves both the direct read in
 * isPassthroughEnabled and the listener registration. observePassthroughOff registers at most one
 * inner PassthroughPreferenceListener per instance. On each change notification, that listener
 * re-reads the preference through the outer instance and calls the stored action when the value is
 * off.
 */
package com.lorletix.q4bservice.virtualenvironment

import android.util.Pair
import app.parcel.Log2
import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.proguard.annotations.DoNotStripAny
import com.facebook.ultralight.Inject

@DoNotStripAny
class PreferenceManagerUtil @Inject constructor() {

    companion object {
        const val TAG = "PreferenceManagerUtil"

        const val PASSTHROUGH_PREFERENCE_KEY = "is_displaying_passthrough_content"
    }

    /**
     * Created per instance, so each injected PreferenceManagerUtil talks to its own
     * PreferencesManager.
     */
    private val osPreferenceManager = com.lorletix.os.PreferencesManager()
    /**
     * Becomes non-null on the first observePassthroughOff call and is never reset, which limits
     * registration to once per instance.
     */
    @DoNotStrip private var preferencesListener: PassthroughPreferenceListener? = null

    fun isPassthroughEnabled(): Boolean {
        val passthroughPreference: Pair<Boolean?, Boolean?> =
            osPreferenceManager.getBoolean(PASSTHROUGH_PREFERENCE_KEY)

        Log2.d(TAG, "isPassthroughEnabled() ${passthroughPreference.first} - ${passthroughPreference.second}")

        // Only a non-null first together with a second of exactly true counts as enabled. For
        // example, Pair(false, true) gives true, while Pair(null, true) and Pair(true, null) both
        // give false.
        return passthroughPreference.first != null && passthroughPreference.second == true
    }

    fun observePassthroughOff(action: () -> Unit) {
        // A later call only logs a warning; its action is dropped and the first action stays in
        // effect.
        if (preferencesListener == null) {
            preferencesListener = PassthroughPreferenceListener(action)

            osPreferenceManager.setListener(
                preferencesListener, arrayOf(PASSTHROUGH_PREFERENCE_KEY)
            )
        } else {
            Log2.w(TAG, "Preference listener already initialized and registered")
        }
    }

    /**
     * Declared inner so it can call the outer isPassthroughEnabled against the same preference
     * manager.
     */
    @DoNotStripAny
    inner class PassthroughPreferenceListener(val action: () -> Unit) :
        com.lorletix.os.PreferencesManager.PreferencesListener {

        @DoNotStrip
        override fun onChanged(keys: Array<out String>) {
            Log2.d(TAG, "onChanged()")
            // Skips notifications that do not name the passthrough key before walking the array.
            if (keys.contains(PASSTHROUGH_PREFERENCE_KEY)) {
                for (preferenceKey in keys) {
                    // The preference is read again for each matching entry, so a keys array that
                    // names the key twice runs action twice while the value reads as off. Nothing
                    // runs while it reads as on.
                    if ((preferenceKey == PASSTHROUGH_PREFERENCE_KEY) && !isPassthroughEnabled()) {
                        Log2.d(TAG, "onChanged() $preferenceKey : ${isPassthroughEnabled()}")
                        action.invoke()
                    }
                }
            }
        }

        @DoNotStrip
        override fun onConnectionLost() {
            // Ignored
        }

        @DoNotStrip
        override fun onConnectionEstablished() {
            // Ignored
        }
    }
}
