/*
 * Source-only class annotation recording a storage location and a reason; nameOrPattern defaults
 * to empty.
 */
package com.facebook.storage.attribution

import app.parcel.StorageLocation
import app.parcel.UseReason

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class BadStorageUse(
        val location: StorageLocation,

        val nameOrPattern: String = "",

        val reason: UseReason
)
