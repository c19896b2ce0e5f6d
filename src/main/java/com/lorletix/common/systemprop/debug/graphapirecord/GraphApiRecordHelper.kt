package com.lorletix.common.systemprop.debug.graphapirecord

/** Helper for Graph API record mode  */
object GraphApiRecordHelper
