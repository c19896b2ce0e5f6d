package com.lorletix.q4bservice.virtualenvironment

import com.lorletix.os.VrFocusManager
import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards each new top activity package name into the callback flow.
 *
 * @suppress
 */
internal class IsImmersiveTopActivityListener (
	@JvmField val producerScope: ProducerScope<String>
) : VrFocusManager.VrTopActivityListener {
	override fun onTopActivityChanged ( packageName: String , app: VrFocusManager.ImmersiveApp ) {
		// trySend does not suspend, so the focus callback is never blocked; a name is dropped if
		// the channel cannot take it.
		producerScope.trySend( packageName )
	}
}
