/*
 * App manager client listener that ignores both connect and disconnect callbacks.
 */
package com.lorletix.q4bservice.virtualenvironment

import common.AppManagerClientListener

/** @suppress */
internal class VirtualEnvironmentNotificationServiceDisconnectListener : AppManagerClientListener {
	override fun onConnected () {}
	override fun onDisconnected ( reason: String ) {}
}
