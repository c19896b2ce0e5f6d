/*
 * Wraps a no-argument function as a DeviceConfigCallback, exposing it to Java as the onChange
 * field.
 */
package com.lorletix.oemconfig.privacy

import com.lorletix.deviceconfigclient.DeviceConfigCallback

class PrivacyPagesUpdaterDeviceConfigCallback(
    @JvmField val onChange : Function0<Unit>,
) : DeviceConfigCallback()
