@file:JvmName("GraphApiRecordHelperKt")

package com.lorletix.common.systemprop.debug.graphapirecord

/**
 * Key used to enable Graph API record mode
 */
const val GRAPH_API_RECORD_ACCESS_TOKEN_KEY = "debug.oculus.record-graphapi-token"
