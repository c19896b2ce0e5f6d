package com.lorletix.q4bservice.virtualenvironment

/** @suppress */
internal class VirtualEnvironmentNotificationServiceDownloadProgressFlowLambda (
	@JvmField val `$footprintPackageName`: String ,
	@JvmField val `$vistaPackageName`: String
) : suspend ( Boolean , Boolean ) -> Unit {
	override suspend fun invoke ( first: Boolean , second: Boolean ): Unit = TODO()
}
