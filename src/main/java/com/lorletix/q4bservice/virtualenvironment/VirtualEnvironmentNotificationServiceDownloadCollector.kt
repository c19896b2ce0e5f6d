package com.lorletix.q4bservice.virtualenvironment

import app.parcel.Log2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs each download state and passes it on to the notification manager's actions.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationServiceDownloadCollector (
	@JvmField val service: VirtualEnvironmentNotificationService
) : FlowCollector<Any?> {
	override suspend fun emit ( state: Any? ) {
		Log2.d(
			"VirtualEnvironmentNotificationService" ,
			"Download State: $state"
		)
		// Every state is forwarded, including null.
		service.notificationManager.actions.emit( state )
	}
}
