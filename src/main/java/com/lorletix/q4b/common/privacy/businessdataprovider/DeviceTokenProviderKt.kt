/*
 * Holds the EMPTY constant, which Java sees as a static of DeviceTokenProviderKt.
 */
@file:JvmName("DeviceTokenProviderKt")

package com.lorletix.q4b.common.privacy.businessdataprovider

const val EMPTY = ""
