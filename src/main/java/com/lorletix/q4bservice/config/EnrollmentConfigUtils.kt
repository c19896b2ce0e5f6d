package com.lorletix.q4bservice.config

import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants

class EnrollmentConfigUtils @Inject constructor() {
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
