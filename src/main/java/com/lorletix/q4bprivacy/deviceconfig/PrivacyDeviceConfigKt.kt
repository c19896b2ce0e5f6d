/*
 * Defines two top-level string constants, a package name and the enabled value, compiled into the
 * PrivacyDeviceConfigKt class.
 */
@file:JvmName("PrivacyDeviceConfigKt")

package com.lorletix.q4bprivacy.deviceconfig

const val Q4B_PACKAGE_NAME = "com.lorletix.q4bservice"

const val ENABLED = "1"
