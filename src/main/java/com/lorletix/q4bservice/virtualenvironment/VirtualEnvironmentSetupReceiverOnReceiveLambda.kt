/*
 * Coroutine body that puts the received action into the extras of a one-off job for
 * VirtualEnvironmentSetupService and schedules it to run after the minimum latency.
 */
package com.lorletix.q4bservice.virtualenvironment

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import app.parcel.Log2

/**
 * Schedules the virtual environment setup job for the received action.
 *
 * @suppress
 */
internal class VirtualEnvironmentSetupReceiverOnReceiveLambda (
	@JvmField val context: Context ,
	@JvmField val receiver: VirtualEnvironmentSetupReceiver ,
	@JvmField val action: String
) : suspend ( Any? ) -> Unit {
	override suspend fun invoke ( value: Any? ) {
		Log2.d( VirtualEnvironmentSetupReceiver.TAG , "onReceive(action = $action)" )
		// The service reads this key back in onStartJob.
		val extras = PersistableBundle()
		extras.putString( VirtualEnvironmentSetupService.JOB_PARAM_ACTION , action )
		val job = JobInfo.Builder(
				VirtualEnvironmentSetupService.JOB_ID ,
				ComponentName( context , VirtualEnvironmentSetupService::class.java ) )
			.setMinimumLatency( VirtualEnvironmentSetupService.MINIMAL_LATENCY_MS )
			.setExtras( extras )
			.build()
		// Scheduling reuses JOB_ID, so a new broadcast replaces a pending setup job instead of
		// adding another.
		context.getSystemService( JobScheduler::class.java ).schedule( job )
	}
}
