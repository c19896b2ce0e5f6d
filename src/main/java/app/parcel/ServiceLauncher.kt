package app.parcel

import android.content.Context
import android.content.Intent
import common.SecureIntentLauncher

/** Starts the service, or (for [activities]) the trusted activity, an intent names. */
class ServiceLauncher internal constructor(private val activities: Boolean) {
  fun launch(context: Context, intent: Intent): Boolean =
      if (activities) SecureIntentLauncher.get().trustedScope().launch(context, intent)
      else context.startService(intent) != null

  fun launchForResult(context: Context, intent: Intent): Boolean = launch(context, intent)

  fun start(context: Context, intent: Intent): Boolean = launch(context, intent)

  companion object {
    @JvmStatic fun getInstance(): Services = Services.getInstance()
  }
}
