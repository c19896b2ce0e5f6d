package com.facebook.secure.content.provider

import app.parcel.AccessSource
import app.parcel.FbPermission

/**
 * Both read and write access require the same shared-mode permission string.
 */
abstract class FbPermissionContentProvider : TrustedCallerContentProvider {

    constructor() : super(0)

    /**
     * The marker value is ignored; both constructors pass 0 to the superclass.
     */
    constructor(marker: Int) : super(0)

    override final fun getReadPermissionPolicy(): AccessSource {
        return FbPermission("com.lorletix.q4bservice.fbpermission.SHARED_MODE_PROVIDER")
    }

    override final fun getWritePermissionPolicy(): AccessSource {
        return FbPermission("com.lorletix.q4bservice.fbpermission.SHARED_MODE_PROVIDER")
    }

    /**
     * Subclasses must supply this, though the policy getters above return a fixed permission
     * instead.
     */
    abstract fun getFbPermission(): String
}
