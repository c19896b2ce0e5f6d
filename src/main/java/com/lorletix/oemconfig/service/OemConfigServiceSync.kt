/*
 * Runs a sync as a suspending function value that takes a coroutine scope: each call looks up the
 * process-restrictions manager by its binding key and calls its process with false.
 */
package com.lorletix.oemconfig.service

import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.oemconfig.process.ProcessRestrictionsManager
import kotlinx.coroutines.CoroutineScope

/** The work of a sync call: apply the managed configuration that the device owner set. */
internal class OemConfigServiceSync(
    private val service: OemConfigService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (DiResolver.get(BindingKey.PROCESS_RESTRICTIONS_MANAGER) as ProcessRestrictionsManager).process(false)
    }
}
