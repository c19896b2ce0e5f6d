package com.lorletix.oemconfig.boot

import android.content.Context

interface BootListener {
    /**
     * Suspends, so implementations may do slow work before returning.
     */
    suspend fun handleBoot(context: Context)
}
