package com.lorletix.q4bservice.virtualenvironment

import common.AppManagerClientListener
import app.parcel.Log2
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting connect call once the app manager service is connected.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationServiceConnectListener (
	@JvmField val continuation: CancellableContinuation<Unit>
) : AppManagerClientListener {
	override fun onConnected () {
		Log2.d( "VirtualEnvironmentNotificationService" , "AppManagerClient.onServiceConnected" )
		// A continuation that is already completed, for example cancelled or resumed by an earlier
		// connect, must not be resumed again.
		if ( continuation.isCompleted ) return
		continuation.resumeWith( Result.success( Unit ) )
	}
	/**
	 * A disconnect leaves the continuation untouched, so a caller still waiting keeps waiting.
	 */
	override fun onDisconnected ( reason: String ) {}
}
