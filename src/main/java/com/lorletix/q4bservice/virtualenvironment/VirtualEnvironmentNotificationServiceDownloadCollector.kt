package com.lorletix.q4bservice.virtualenvironment

import app.parcel.Log2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs each download state and passes it on to the notification manager's actions.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationServiceDownloadCollector (
	@JvmField val `this$0`: VirtualEnvironmentNotificationService
) : FlowCollector<Any?> {
	override suspend fun emit ( state: Any? ) {
		Log2.d(
			"VirtualEnvironmentNotificationService" ,
			"Download State: $state"
		)
		// Every state is forwarded, including null.
		`this$0`.notificationManager.actions.emit( state )
	}
}
