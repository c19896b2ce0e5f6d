package com.lorletix.q4bservice.virtualenvironment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each top activity package name to whether an immersive app is in front,
 * i.e. neither the shell nor the shell environment.
 *
 * @suppress
 */
internal class VirtualEnvironmentNotificationManagerIsImmersiveMapCollector<T> (
	@JvmField val manager: VirtualEnvironmentNotificationManager ,
	@JvmField val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
	override suspend fun emit ( value: T ) {
		val packageName = value
		// Only the exact shell and shell environment package names count as non-immersive; any
		// other name, including an empty one, maps to true.
		val isAppImmersive = ! ( packageName == "com.lorletix.vrshell" || packageName == "com.lorletix.shellenv" )
		downstream.emit( isAppImmersive )
	}
}
