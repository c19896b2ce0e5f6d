package com.lorletix.oemconfig.boot

import android.content.Context
import app.parcel.BootResult

interface BootListener {
    /**
     * Suspends, so implementations may do slow work before returning a BootResult.
     */
    suspend fun handleBoot(context: Context): BootResult
}
