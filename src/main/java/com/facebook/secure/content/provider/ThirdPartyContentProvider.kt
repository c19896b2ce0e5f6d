/*
 * Provider base whose read and write policy fields default to ThirdPartySource, the policy that
 * isCallerAllowedByPolicy grants without any check.
 */
package com.facebook.secure.content.provider

import app.parcel.AccessSource
import app.parcel.ThirdPartySource
import app.parcel.Throwers

abstract class ThirdPartyContentProvider : TrustedCallerContentProvider() {

    @JvmField
    var readPermissionPolicy: AccessSource = ThirdPartySource

    @JvmField
    var writePermissionPolicy: AccessSource = ThirdPartySource

    /**
     * This init block throws, so no instance ever finishes construction.
     */
    init {
        throw Throwers.createAndThrow()
    }

    override final fun getReadPermissionPolicy(): AccessSource {
        throw Throwers.createAndThrow()
    }

    override final fun getWritePermissionPolicy(): AccessSource {
        throw Throwers.createAndThrow()
    }
}
