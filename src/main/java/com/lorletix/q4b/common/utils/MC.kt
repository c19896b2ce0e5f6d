/*
 * Groups the oculus_q4b mobile config constants: the config id, a __CONFIG__ value and the
 * sessionless boolean q4b_mdm_mixed_mode parameter, which is created from a fixed numeric key.
 */
package com.lorletix.q4b.common.utils

import com.facebook.mobileconfig.factory.MCUnitType
import kotlin.jvm.JvmField
import app.parcel.MobileConfigParam

object MC {
    object oculus_q4b {
        @JvmField val CONFIG_ID: Int = 55273
        @JvmField val __CONFIG__: Int = 4
        @JvmField
        val q4b_mdm_mixed_mode: MobileConfigParam<Boolean, MCUnitType.Sessionless> = MobileConfigParam.create(18295890666061893)
    }
}
