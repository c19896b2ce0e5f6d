package com.lorletix.q4bservice.virtualenvironment

import android.content.Context

/** @suppress */
internal class VirtualEnvironmentSetupReceiverOnReceiveLambda (
	@JvmField val `$context`: Context ,
	@JvmField val `this$0`: VirtualEnvironmentSetupReceiver ,
	@JvmField val `$action`: String
) : suspend ( Any? ) -> Unit {
	override suspend fun invoke ( value: Any? ): Unit = TODO()
}
