package com.lorletix.q4bservice.virtualenvironment

import android.app.job.JobParameters

/** @suppress */
internal class VirtualEnvironmentNotificationServiceOnStartJobLambda (
	@JvmField val `$params`: JobParameters ,
	@JvmField val `this$0`: VirtualEnvironmentNotificationService
) : suspend ( Any? ) -> Unit {
	override suspend fun invoke ( value: Any? ): Unit = TODO()
}
