package com.facebook.secure.content.provider

import app.parcel.AccessSource
import app.parcel.FbPermission

/**
 * Both read and write access require the permission string supplied by the subclass.
 */
abstract class FbPermissionContentProvider : TrustedCallerContentProvider {

    constructor() : super(0)

    /**
     * The marker value is ignored; both constructors pass 0 to the superclass.
     */
    constructor(marker: Int) : super(0)

    override final fun getReadPermissionPolicy(): AccessSource {
        return FbPermission(getFbPermission())
    }

    override final fun getWritePermissionPolicy(): AccessSource {
        return FbPermission(getFbPermission())
    }

    /**
     * Subclasses must supply this; the policy getters above require it for read and write
     * access.
     */
    abstract fun getFbPermission(): String
}
