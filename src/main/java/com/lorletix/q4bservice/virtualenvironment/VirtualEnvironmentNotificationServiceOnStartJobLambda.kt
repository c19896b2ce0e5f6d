/*
 * Job body run as a coroutine: when the environment packages are not installed yet, it connects to
 * the app manager and collects the install states of both packages, forwarding each, and then
 * reports the job done.
 */
package com.lorletix.q4bservice.virtualenvironment

import android.app.job.JobParameters
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.PinStore
import com.lorletix.q4b.common.virtualenvironment.VirtualEnvironmentCommonUtils

/**
 * Body of the job: unless the environment packages are installed already, follows their download
 * and passes each state on; then finishes the job.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationServiceOnStartJobLambda (
	@JvmField val params: JobParameters ,
	@JvmField val service: VirtualEnvironmentNotificationService
) : suspend ( Any? ) -> Unit {
	override suspend fun invoke ( value: Any? ) {
		val commonUtils: VirtualEnvironmentCommonUtils =
			DiResolver.get( BindingKey.VIRTUAL_ENVIRONMENT_COMMON_UTILS )
		if ( ! commonUtils.isEnvironmentInstalled() ) {
			val pinStore = PinStore( service )
			// A name stored in PinStore wins; the default name is used only when the lookup
			// returns null.
			val footprintPackageName =
				pinStore.get( VirtualEnvironmentCommonUtils.ENVIRONMENT_HMS_FOOTPRINT_PACKAGE_NAME )
					?: VirtualEnvironmentCommonUtils.ENVIRONMENT_DEFAULT_FOOTPRINT_PACKAGE_NAME
			val vistaPackageName =
				pinStore.get( VirtualEnvironmentCommonUtils.ENVIRONMENT_HMS_VISTA_PACKAGE_NAME )
					?: VirtualEnvironmentCommonUtils.ENVIRONMENT_DEFAULT_VISTA_PACKAGE_NAME
			service.connectAppManager()
			service.installationStates( footprintPackageName , vistaPackageName )
				.collect( VirtualEnvironmentNotificationServiceDownloadCollector( service ) )
		}
		// Runs once collection ends, or at once if installed; false asks for no reschedule.
		service.jobFinished( params , false )
	}
}
