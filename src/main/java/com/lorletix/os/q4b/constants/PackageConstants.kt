/*
 * Holds the package names of the related service, kiosk, test-support, OEM config and MDM apps as
 * compile-time string constants.
 */
package com.lorletix.os.q4b.constants

interface PackageConstants {
    companion object {
        const val Q4BSERVICE_PKG_NAME = "com.lorletix.q4bservice"
        const val Q4B_KIOSK_PKG_NAME = "com.lorletix.panelapp.kiosk"
        const val Q4B_TEST_MDM_PKG_NAME = "com.lorletix.q4bservice.e2etestsupport"
        const val OEMCONFIG_PKG_NAME = "com.lorletix.oemconfig"
        const val Q4B_MDM_PKG_NAME = "com.lorletix.q4b.mdm"
    }
}
