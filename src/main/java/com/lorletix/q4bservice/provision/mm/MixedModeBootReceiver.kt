/*
 * Schedules the integration update job whenever this receiver gets a broadcast. The intent's
 * action is never checked, so every delivered intent calls scheduleUpdateJob, which replaces any
 * pending job with the same ID.
 */
package com.lorletix.q4bservice.provision.mm

import android.content.Context
import android.content.Intent
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.security.basecomponent.OculusSystemSecureBroadcastReceiver
import app.parcel.BindingKey
import app.parcel.DiResolver

public class MixedModeBootReceiver public constructor() : OculusSystemSecureBroadcastReceiver() {
  private val `integrationUpdateManager`: IntegrationUpdateManager =
      DiResolver.get(BindingKey.integrationUpdateManager) as IntegrationUpdateManager

  override fun onReceive(context: Context, intent: Intent) {
    integrationUpdateManager.scheduleUpdateJob()
  }

  internal companion object {
    private val TAG: String = "${Constants.TAG_PREFIX}MixedModeBootReceiver"
  }
}
