package com.lorletix.q4bservice.virtualenvironment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each install state on and keeps collecting while the packages are still installing, so
 * the flow ends with Installed or Error.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationServiceDownloadProgressCollectLambda :
	suspend ( FlowCollector<InstallationState> , InstallationState ) -> Boolean {
	override suspend fun invoke ( collector: FlowCollector<InstallationState> , state: InstallationState ): Boolean {
		VirtualEnvironmentNotificationServiceStateLambda( state )( collector )
		return state is InstallationState.Installing
	}
}
