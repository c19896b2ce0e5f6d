/*
 * Provider base whose read and write policy fields default to SameKeySource, which
 * isCallerAllowedByPolicy checks with a matcher built from this app's own package signature.
 */
package com.facebook.secure.content.provider

import app.parcel.AccessSource
import app.parcel.SameKeySource
import app.parcel.Throwers

abstract class SameKeyContentProvider : TrustedCallerContentProvider() {

    @JvmField
    var readPermissionPolicy: AccessSource = SameKeySource

    @JvmField
    var writePermissionPolicy: AccessSource = SameKeySource

    init {
        throw Throwers.createAndThrow()
    }

    /**
     * Both getters are final and throw, so subclasses cannot override them.
     */
    override final fun getReadPermissionPolicy(): AccessSource {
        throw Throwers.createAndThrow()
    }

    override final fun getWritePermissionPolicy(): AccessSource {
        throw Throwers.createAndThrow()
    }
}
