package com.lorletix.q4bservice.virtualenvironment

/**
 * Step of the download progress flow: keeps the latest progress of each of the two packages and
 * turns it into their install state, an error as soon as either has failed.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationServiceDownloadProgressFlowLambda (
	@JvmField val footprintPackageName: String ,
	@JvmField val vistaPackageName: String
) : suspend ( InstallationProgress ) -> InstallationState {
	private var footprint = InstallationProgress( footprintPackageName , 0f , false , false )
	private var vista = InstallationProgress( vistaPackageName , 0f , false , false )

	override suspend fun invoke ( progress: InstallationProgress ): InstallationState {
		if ( progress.packageName == footprintPackageName ) footprint = progress else vista = progress
		return when {
			footprint.failed || vista.failed -> InstallationState.Error
			footprint.completed && vista.completed -> InstallationState.Installed
			else -> InstallationState.Installing( footprint , vista )
		}
	}
}
