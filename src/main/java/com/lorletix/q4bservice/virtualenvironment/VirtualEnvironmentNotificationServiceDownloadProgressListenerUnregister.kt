package com.lorletix.q4bservice.virtualenvironment

import android.util.Log
import common.AppManagerClientRegistry
import app.parcel.Log2

/**
 * Removes the download progress listener from the app manager client when the flow is closed.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationServiceDownloadProgressListenerUnregister (
	@JvmField val listener: VirtualEnvironmentNotificationServiceDownloadProgressListener
) : () -> Unit {
	override fun invoke () {
		Log2.d( "VirtualEnvironmentNotificationService" , "AppManagerClient.unregisterListener" )
		val map = AppManagerClientRegistry.listeners
		// Entries are keyed by the listener's hash code, so removal goes by hashCode rather than
		// by identity.
		map.remove( listener.hashCode() )
		Log.d(
			"AppManagerClient" ,
			"unregisterListener(): Unregistered listener[$listener], listeners remaining: [$map]"
		)
	}
}
