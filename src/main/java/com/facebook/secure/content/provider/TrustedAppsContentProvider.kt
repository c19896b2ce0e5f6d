package com.facebook.secure.content.provider

import app.parcel.AccessSource
import app.parcel.TrustedApp
import app.parcel.TrustedApps

abstract class TrustedAppsContentProvider : TrustedCallerContentProvider {

    constructor() : super(0)

    constructor(marker: Int) : super(0)

    /**
     * Read and write both use the result of getTrustedAppSet.
     */
    override final fun getReadPermissionPolicy(): AccessSource {
        val trustedApps: Set<TrustedApp> = getTrustedAppSet()
        return TrustedApps(trustedApps)
    }

    override final fun getWritePermissionPolicy(): AccessSource {
        val trustedApps: Set<TrustedApp> = getTrustedAppSet()
        return TrustedApps(trustedApps)
    }

    /**
     * Subclasses must supply this; both policy getters read it.
     */
    abstract fun getTrustedAppSet(): Set<TrustedApp>
}
