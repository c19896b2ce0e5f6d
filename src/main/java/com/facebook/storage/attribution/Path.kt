/*
 * Runtime-retained annotation naming a storage location and a name or pattern; infra defaults to
 * ANDROID_CONTEXT.
 */
package com.facebook.storage.attribution

import app.parcel.InfraKind
import app.parcel.StorageLocation

@Retention(AnnotationRetention.RUNTIME)
annotation class Path(
        val infra: InfraKind = InfraKind.ANDROID_CONTEXT,
        val location: StorageLocation,

        val nameOrPattern: String
)
