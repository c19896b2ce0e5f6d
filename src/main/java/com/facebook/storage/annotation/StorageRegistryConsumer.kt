/*
 * Source-only class annotation whose type defaults to RegistryType.PATH_REGISTRY when omitted.
 */
package com.facebook.storage.annotation

import app.parcel.RegistryType

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class StorageRegistryConsumer(val type: RegistryType = RegistryType.PATH_REGISTRY)
