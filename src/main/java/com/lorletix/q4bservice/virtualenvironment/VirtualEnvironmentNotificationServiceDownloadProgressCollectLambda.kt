package com.lorletix.q4bservice.virtualenvironment

/** @suppress */
internal class VirtualEnvironmentNotificationServiceDownloadProgressCollectLambda :
	suspend ( Boolean , Boolean ) -> Unit {
	override suspend fun invoke ( first: Boolean , second: Boolean ): Unit = TODO()
}
