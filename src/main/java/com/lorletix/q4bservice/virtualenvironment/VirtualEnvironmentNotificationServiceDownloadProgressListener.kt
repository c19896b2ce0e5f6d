package com.lorletix.q4bservice.virtualenvironment

import com.meta.libraries.appmanager.AppManagerListener
import kotlinx.coroutines.channels.ProducerScope

/** @suppress */
internal class VirtualEnvironmentNotificationServiceDownloadProgressListener (
	@JvmField val footprintPackageName: String ,
	@JvmField val vistaPackageName: String ,
	@JvmField val callbackFlow: ProducerScope<InstallationProgress>
) : AppManagerListener( 0 )
