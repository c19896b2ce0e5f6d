package com.lorletix.oemconfig.boot

import android.content.Context
import app.parcel.BindingKey
import app.parcel.DiResolver

/**
 * Holds the context captured by the coroutine started in [BootReceiver]'s onReceive.
 */
internal class BootReceiverOnReceive1(
    private val context: Context
) {
    /** Hands the boot to every bound listener. */
    suspend fun invoke() {
        val listeners: Set<BootListener> = DiResolver.get(BindingKey.BOOT_LISTENERS)
        for (listener in listeners) {
            listener.handleBoot(context)
        }
    }
}
