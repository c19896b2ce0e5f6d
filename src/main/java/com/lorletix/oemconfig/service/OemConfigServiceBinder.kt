package com.lorletix.oemconfig.service

import com.lorletix.oemconfig.aidl.IOemConfigService

/** The binder of [OemConfigService]; the stub's transactions reach the service through `this$0`. */
internal open class OemConfigServiceBinder(
    @JvmField val `this$0`: OemConfigService
) : IOemConfigService.Stub()
