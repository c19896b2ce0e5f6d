/*
 * Holds whether a virtual environment is enabled, plus an optional package name and debug package
 * name. It defaults to disabled with both names null.
 */
package com.lorletix.q4b.common.virtualenvironment

import app.parcel.GenerationMode
import com.facebook.kotlin.compilerplugins.dataclassgenerate.annotation.DataClassGenerate

/** Configuration for a virtual environment. */
@DataClassGenerate(equalsHashCode = GenerationMode.KEEP, toString_uniqueJvmName = GenerationMode.OMIT)
data class VirtualEnvironmentConfig(
    val enabled: Boolean = false,
    val packageName: String? = null,
    val debugPackageName: String? = null,
) {
  /**
   * Only KEY_PACKAGE_NAME and KEY_DEBUG_PACKAGE_NAME match constructor properties; the other keys
   * name values this class does not store.
   */
  companion object {
    const val KEY_MR_HOME_WORLD_ID = "mrHomeWorldId"
    const val KEY_VR_HOME_WORLD_ID = "vrHomeWorldId"
    const val KEY_PACKAGE_NAME = "packageName"
    const val KEY_DEBUG_PACKAGE_NAME = "debugPackageName"
    const val KEY_FOOTPRINT_PACKAGE_NAME = "footprintPackageName"
    const val KEY_VISTA_PACKAGE_NAME = "vistaPackageName"
  }
}
