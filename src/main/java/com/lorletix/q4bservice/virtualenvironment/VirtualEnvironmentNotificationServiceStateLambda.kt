package com.lorletix.q4bservice.virtualenvironment

/** @suppress */
internal class VirtualEnvironmentNotificationServiceStateLambda (
	@JvmField val `$state`: InstallationState
) : suspend ( Any? ) -> Unit {
	override suspend fun invoke ( value: Any? ): Unit = TODO()
}
