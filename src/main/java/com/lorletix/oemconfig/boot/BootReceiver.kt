package com.lorletix.oemconfig.boot

import com.lorletix.security.basecomponent.OculusSystemSecureBroadcastReceiver

/**
 * Passes an empty intents array to the secure receiver base.
 */
class BootReceiver :
    OculusSystemSecureBroadcastReceiver(
        intents = arrayOf())

{
    companion object {
        const val TAG = "BootReceiver"
    }

}
