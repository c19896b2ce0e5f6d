/*
 * Boot hook that fetches the ProcessRestrictionsManager from DiResolver and runs process(false),
 * the same call the restriction job services make.
 */
package com.lorletix.oemconfig.process

import android.app.Application
import android.content.Context
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.boot.BootListener

/** Applies the managed configuration again at boot. */
@ScopedOn(Application::class)
class ProcessBootListener @Inject constructor() : BootListener {
    /** The argument is ignored. */
    constructor(unused: Int) : this()

    /**
     * Unlike the job services, it catches nothing, so a failure in process reaches whoever calls
     * handleBoot.
     */
    override suspend fun handleBoot(context: Context) {
        (DiResolver.get(BindingKey.PROCESS_RESTRICTIONS_MANAGER) as ProcessRestrictionsManager).process(false)
    }
}
