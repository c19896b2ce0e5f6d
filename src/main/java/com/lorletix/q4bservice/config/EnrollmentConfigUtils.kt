package com.lorletix.q4bservice.config

import android.os.SystemProperties
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants

class EnrollmentConfigUtils @Inject constructor() {
    // The argument is ignored.
    constructor(unused: Int) : this()

    /** The service's MDM-app flag, unless the system property sets it. */
    fun shouldDefaultToMdmApp(isMdmAppEnabled: Boolean): Boolean =
        SystemProperties.getBoolean(MDM_APP_ENABLED_PROPERTY_NAME, isMdmAppEnabled)

    companion object {
        /**
         * Log tag built from the shared Q4B prefix.
         */
        @JvmField
        val TAG = Constants.TAG_PREFIX + "EnrollmentConfigUtils"

        /**
         * System property name used as the MDM-enabled flag.
         */
        const val MDM_APP_ENABLED_PROPERTY_NAME = "persist.q4b.mdm.enabled"
    }
}
