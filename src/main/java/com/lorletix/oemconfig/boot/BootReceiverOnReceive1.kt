package com.lorletix.oemconfig.boot

import android.content.Context

/**
 * Holds the context captured by the coroutine started in [BootReceiver]'s onReceive.
 */
internal class BootReceiverOnReceive1(
    private val context: Context
)
