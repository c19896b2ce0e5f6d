package com.lorletix.common.systemprop.debug.ondemand

/** Helper for ON_DEMAND tests  */
object OnDemandHelper
