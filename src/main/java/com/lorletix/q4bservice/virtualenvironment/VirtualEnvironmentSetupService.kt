package com.lorletix.q4bservice.virtualenvironment

import android.app.job.JobParameters
import android.app.job.JobService
import app.parcel.BindingKey
import common.LazyInjector
import app.parcel.Log2

/**
 * Job service that runs the virtual environment setup for the action passed in its extras.
 */
class VirtualEnvironmentSetupService : JobService() {
	private val virtualEnvironmentUtil : VirtualEnvironmentUtil by LazyInjector.of( BindingKey.VIRTUAL_ENVIRONMENT_UTIL )
	/**
	 * These must match the action strings the receiver sends, or jobs for those actions are
	 * ignored as unknown.
	 */
	private val actions : Set<String> = setOf(
		"oculus.intent.action.Q4B_CONFIG_PROCESSED" ,
		"oculus.intent.action.Q4B_REQUIRED_APPS_PROCESSED"
	)
	/**
	 * Handles the setup for the virtual environment.
	 */
	override fun onStartJob ( parameters: JobParameters? ): Boolean {
		val args = parameters?.extras
		// A missing parameters object, extras or action becomes an empty string, which is not in
		// the action set.
		val action = args?.getString( JOB_PARAM_ACTION ) ?: ""
		Log2.d(
			TAG,
			"onStartJob(action = $action)"
		)
		// With no custom environment the setup receiver is disabled before returning, so later
		// broadcasts do not start this job again.
		if ( virtualEnvironmentUtil.isCustomVirtualEnvironmentEmpty() ) {
			virtualEnvironmentUtil.setVirtualEnvironmentSetupReceiverEnabled( false )
			return false
		} else if ( ! actions.contains( action ) ) {
			Log2.w(
				TAG,
				"onStartJob(): Unknown action: $action, ignoring"
			)
			return false
		}
		// This check repeats the first one, so the setup branch is the one that runs here.
		if ( ! virtualEnvironmentUtil.isCustomVirtualEnvironmentEmpty() ) {
			virtualEnvironmentUtil.selectVirtualEnvironment()
			// Setup completion is reported only after the environment has been selected.
			virtualEnvironmentUtil.reportSetupCompleted( DownloadCompleteSource.DOWNLOAD_COMPLETE )
			return false
		} else {
			return false
		}
	}
	/**
	 * Logs the stop and asks for the job to be rescheduled.
	 */
	override fun onStopJob ( parameters: JobParameters? ): Boolean {
		Log2.d( TAG , "onStopJob()" )
		// Returning true asks the scheduler to reschedule the job after it is stopped.
		return true
	}
	companion object {
		const val MINIMAL_LATENCY_MS: Long = 1000L
		const val JOB_ID: Int = 20240222
		const val JOB_PARAM_ACTION: String = "ACTION"
		/**
		 * Tag for the class for standard logging purposes.
		 */
		const val TAG: String = "VirtualEnvironmentSetupService"
	}
}
