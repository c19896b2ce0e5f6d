package com.lorletix.oemconfig.boot

import android.content.Context
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.Log2

/**
 * Holds the context captured by the coroutine started in [BootReceiver]'s onReceive.
 */
internal class BootReceiverOnReceive1(
    private val context: Context
) {
    /** Hands the boot to every bound listener; a failing listener does not stop the others. */
    suspend fun invoke() {
        val listeners: Set<BootListener> = DiResolver.get(BindingKey.BOOT_LISTENERS)
        for (listener in listeners) {
            try {
                listener.handleBoot(context)
            } catch (e: Exception) {
                Log2.e(BootReceiver.TAG, "Boot listener failed: ${listener.javaClass.name}", e)
            }
        }
    }
}
