package com.lorletix.q4bservice.virtualenvironment

import common.AppManagerClientRegistry
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Body of the download progress flow: feeds the install progress of the two packages into the
 * flow until it is closed, then unregisters the listener.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationServiceDownloadProgressLambda (
	@JvmField val footprintPackageName: String ,
	@JvmField val vistaPackageName: String
) : suspend ( Any? ) -> Unit {
	override suspend fun invoke ( value: Any? ) {
		@Suppress( "UNCHECKED_CAST" )
		val producerScope = value as ProducerScope<InstallationProgress>
		val listener = VirtualEnvironmentNotificationServiceDownloadProgressListener(
			footprintPackageName , vistaPackageName , producerScope )
		AppManagerClientRegistry.registerListener( listener )
		producerScope.awaitClose( VirtualEnvironmentNotificationServiceDownloadProgressListenerUnregister( listener ) )
	}
}
