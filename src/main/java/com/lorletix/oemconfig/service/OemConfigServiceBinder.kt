package com.lorletix.oemconfig.service

import com.lorletix.oemconfig.aidl.IOemConfigService

/** The binder of [OemConfigService]; the stub's transactions reach the service through [service]. */
internal open class OemConfigServiceBinder(
    @JvmField val service: OemConfigService
) : IOemConfigService.Stub()
