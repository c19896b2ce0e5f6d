/*
 * Flow that turns each upstream top activity package name into a Boolean, true unless the name is
 * the shell or the shell environment.
 */
package com.lorletix.q4bservice.virtualenvironment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** @suppress */
internal class VirtualEnvironmentNotificationManagerIsImmersiveMap (
	@JvmField val manager: VirtualEnvironmentNotificationManager ,
	@JvmField val upstream: Flow<String>
) : Flow<Boolean> {
	override suspend fun collect ( collector: FlowCollector<Boolean> ) {
		upstream.collect( VirtualEnvironmentNotificationManagerIsImmersiveMapCollector( manager , collector ) )
	}
}
