/*
 * Body of a callback flow of top activity package names: each collection gets its own
 * TopActivityClient whose listener sends every change into the flow.
 */
package com.lorletix.q4bservice.virtualenvironment

import android.util.Log
import com.lorletix.util.focus.TopActivityClient
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Emits the top activity package name on every change until the flow is closed.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationManagerIsImmersiveBuilder :
	suspend ( ProducerScope<String> ) -> Unit {
	override suspend fun invoke ( producerScope: ProducerScope<String> ) {
		val client = TopActivityClient()
		val listener = IsImmersiveTopActivityListener( producerScope )
		Log.i( client.TAG , "Adding listener " + listener.javaClass.canonicalName )
		client.listeners.add( listener )
		val clientRemover = IsImmersiveClientRemover( client )
		// Suspends until the flow closes, then IsImmersiveClientRemover removes the client and
		// clears its listeners.
		producerScope.awaitClose( clientRemover )
	}
}
