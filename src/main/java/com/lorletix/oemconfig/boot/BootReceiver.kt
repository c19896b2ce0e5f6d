package com.lorletix.oemconfig.boot

import android.content.Context
import android.content.Intent
import com.lorletix.security.basecomponent.OculusSystemSecureBroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes an empty intents array to the secure receiver base.
 */
class BootReceiver :
    OculusSystemSecureBroadcastReceiver(
        arrayOf())

{
    // The boot listeners run on the IO dispatcher, so onReceive returns at once.
    override fun onReceive(context: Context, intent: Intent) {
        CoroutineScope(Dispatchers.IO).launch { BootReceiverOnReceive1(context).invoke() }
    }

    companion object {
        const val TAG = "BootReceiver"
    }

}
