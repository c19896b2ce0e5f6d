package com.lorletix.q4bservice.virtualenvironment

import com.meta.libraries.appmanager.AppManagerListener
import kotlinx.coroutines.channels.ProducerScope

/** @suppress */
internal class VirtualEnvironmentNotificationServiceDownloadProgressListener (
	@JvmField val `$footprintPackageName`: String ,
	@JvmField val `$vistaPackageName`: String ,
	@JvmField val `$this_callbackFlow`: ProducerScope<InstallationProgress>
) : AppManagerListener( 0 ) {
	val footprintPackageName: String get() = `$footprintPackageName`
	val vistaPackageName: String get() = `$vistaPackageName`
	val callbackFlow: ProducerScope<InstallationProgress> get() = `$this_callbackFlow`
}
