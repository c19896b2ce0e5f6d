package com.lorletix.q4bservice.virtualenvironment

/** @suppress */
internal class VirtualEnvironmentNotificationServiceDownloadProgressLambda (
	@JvmField val `$footprintPackageName`: String ,
	@JvmField val `$vistaPackageName`: String
) : suspend ( Any? ) -> Unit {
	override suspend fun invoke ( value: Any? ): Unit = TODO()
}
