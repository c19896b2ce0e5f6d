package com.lorletix.q4bservice.virtualenvironment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the captured install state to the collector it is given.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationServiceStateLambda (
	@JvmField val state: InstallationState
) : suspend ( Any? ) -> Unit {
	override suspend fun invoke ( value: Any? ) {
		@Suppress( "UNCHECKED_CAST" )
		( value as FlowCollector<InstallationState> ).emit( state )
	}
}
