/*
 * Declares an empty singleton object with no members.
 */
package com.lorletix.q4bprivacy.deviceconfig

object PrivacyDeviceConfig
