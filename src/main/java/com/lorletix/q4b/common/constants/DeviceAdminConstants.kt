package com.lorletix.q4b.common.constants

import android.content.ComponentName

/**
 * Both receivers share the class name Q4BAdminReceiver under .admin and differ only in the package
 * that installs them.
 */
class DeviceAdminConstants {
    companion object {

        // component for q4b admin receiver that's installed from q4bservice app (1p)
        val COMPONENT_1P_ADMIN_Q4BSERVICE: ComponentName by lazy {
            ComponentName(
                "com.lorletix.q4bservice",
                "com.lorletix.q4bservice" + ".admin.Q4BAdminReceiver"
            )
        }

        // component for q4b admin receiver that's installed from q4b-mdm app (1p)
        val COMPONENT_1P_ADMIN_Q4B_MDM: ComponentName by lazy {
            ComponentName(
                "com.lorletix.q4b.mdm",
                "com.lorletix.q4b.mdm" + ".admin.Q4BAdminReceiver"
            )
        }
    }
}
