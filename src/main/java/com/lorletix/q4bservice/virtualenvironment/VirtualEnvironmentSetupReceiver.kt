/*
 * Broadcast receiver that starts virtual environment setup: for each intent with an action, it
 * launches a coroutine on an injected scope that schedules the setup job, passing the action
 * along.
 */
package com.lorletix.q4bservice.virtualenvironment

import android.content.Context
import android.content.Intent
import com.lorletix.security.basecomponent.OculusSystemSecureBroadcastReceiver
import app.parcel.BindingKey
import common.LazyInjector
import app.parcel.LazyProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Receiver for the broadcasts that trigger the virtual environment setup.
 */
class VirtualEnvironmentSetupReceiver : OculusSystemSecureBroadcastReceiver( arrayOf() ) {
	private val virtualEnvironmentUtil : VirtualEnvironmentUtil by LazyInjector.of( BindingKey.VIRTUAL_ENVIRONMENT_UTIL )
	/**
	 * Coroutine scope resolved lazily from the injector on first use in onReceive.
	 */
	private val scope : CoroutineScope by LazyProvider.of( BindingKey.COROUTINE_SCOPE )
	/**
	 * Hands the action on to the setup job, off the main thread.
	 */
	override fun onReceive ( context: Context , intent: Intent ) {
		// Intents without an action are dropped and schedule nothing.
		val action = intent.action ?: return
		// onReceive returns before the job is scheduled.
		scope.launch { VirtualEnvironmentSetupReceiverOnReceiveLambda( context , this@VirtualEnvironmentSetupReceiver , action )( this ) }
	}
	companion object {
		/**
		 *  @suppress 
		 */
		const val TAG: String = "VirtualEnvironmentSetupReceiver"
		/**
		 *  @suppress 
		 */
		const val ACTION_BOOT_COMPLETED: String = "android.intent.action.BOOT_COMPLETED"
		/**
		 * Action string the setup service accepts alongside Q4B_REQUIRED_APPS_PROCESSED.
		 */
		const val ACTION_Q4B_CONFIG_PROCESSED = "oculus.intent.action.Q4B_CONFIG_PROCESSED"
		/**
		 *  @suppress 
		 */
		const val Q4B_REQUIRED_APPS_PROCESSED = "oculus.intent.action.Q4B_REQUIRED_APPS_PROCESSED"
	}
}
