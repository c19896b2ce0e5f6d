@file:JvmName("OnDemandHelperKt")

package com.lorletix.common.systemprop.debug.ondemand

/**
 * Key used to set the ON_DEMAND access token
 */
const val ON_DEMAND_ACCESS_TOKEN_KEY = "diagnostics.debug.ondemand_token"

/**
 * Key used to set the ON_DEMAND name
 */
const val ON_DEMAND_NAME_KEY = "diagnostics.debug.ondemand_name"
