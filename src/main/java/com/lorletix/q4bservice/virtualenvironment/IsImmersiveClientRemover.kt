package com.lorletix.q4bservice.virtualenvironment

import com.lorletix.util.focus.TopActivityClient

/**
 * Detaches the top activity client once the callback flow is closed.
 *
 * @suppress
 */
internal class IsImmersiveClientRemover (
	@JvmField val client: TopActivityClient
) : Function0<Unit> {
	override fun invoke() {
		// The client is removed before the managed listener is synced, so the sync sees the
		// reduced client set.
		TopActivityClient.VrFocusManagerHolder.clients.remove( client )
		TopActivityClient.VrFocusManagerHolder.syncManagedListener()
		client.listeners.clear()
	}
}
