package com.lorletix.q4bservice.provision.mm

import com.lorletix.q4b.common.constants.Constants
import com.lorletix.security.basecomponent.OculusSystemSecureBroadcastReceiver

class InstallReceiver : OculusSystemSecureBroadcastReceiver(arrayOf()) {
    companion object {
        @JvmField
        val TAG = "${Constants.TAG_PREFIX}InstallReceiver"
    }
}
