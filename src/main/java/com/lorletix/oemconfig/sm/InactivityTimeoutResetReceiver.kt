/*
 * A broadcast receiver that reacts to the mount-state-changed action by asking the shared-mode
 * manager to end inactivity, passing its TAG as the source. The injected coroutine scope does the
 * work, so onReceive returns before handleInactivityEnd runs. InactivityTimeoutService registers
 * this receiver through a ReceiverGroup.
 */
package com.lorletix.oemconfig.sm

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.parcel.BindingKey
import parcel.IntentFilters
import app.parcel.Injector
import app.parcel.ReceiverHandler
import com.lorletix.oemconfig.logging.EventLogger
import parcel.FilteredReceiver

internal class InactivityTimeoutResetReceiver : FilteredReceiver {
    private val eventLogger: EventLogger by BindingKey.lazyEventLogger()

    private val sharedModeManager: SharedModeManager by Injector.lazyInstance(BindingKey.SHARED_MODE_MANAGER)

    private val scope: CoroutineScope by Injector.lazyInstance(BindingKey.COROUTINE_SCOPE)

    companion object {
        const val TAG: String = "InactivityTimeoutResetReceiver"

        const val ACTION_MOUNT_STATE_CHANGED: String = "com.lorletix.intent.action.MOUNT_STATE_CHANGED"
    }

    override fun getIntentFilters(): ArrayList<IntentFilter> {
        return IntentFilters.forActions(ACTION_MOUNT_STATE_CHANGED)
    }

    override fun onReceive(context: Context, intent: Intent, receiverHandler: ReceiverHandler) {
        scope.launch {
            // The action is checked again here, so an intent with any other action that reaches
            // onReceive launches work that does nothing.
            if (intent.action == ACTION_MOUNT_STATE_CHANGED) {
                sharedModeManager.handleInactivityEnd(context, TAG)
            }
        }
    }
}
