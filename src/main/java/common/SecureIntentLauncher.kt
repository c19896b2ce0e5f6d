/*
 * Resolves an intent through PackageManager and checks the app that owns the resolved component
 * against a Scope's rule. Only then does it send an explicit copy aimed at that component. get
 * returns one shared instance whose scopes are built once.
 */
package common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * Starts intents only at components whose app passes a scope's check: installed on the system
 * image, or (trusted) also signed with this app's certificate.
 */
class SecureIntentLauncher private constructor() {

  /**
   * allows receives the calling Context and the resolved component's ApplicationInfo, and decides
   * whether the intent may go to that app.
   */
  class Scope internal constructor(private val allows: (Context, ApplicationInfo) -> Boolean) {
    /** Starts the service the intent resolves to; null when none resolves or it is not allowed. */
    fun startService(context: Context, intent: Intent): ComponentName? {
      val info = context.packageManager.resolveService(intent, 0)?.serviceInfo ?: return null
      if (!allows(context, info.applicationInfo)) return null
      // The copy names the class that was checked, so that component is the one started. The
      // caller's intent is left unchanged.
      return context.startService(Intent(intent).setClassName(info.packageName, info.name))
    }

    /** Starts the activity the intent resolves to; false when none resolves or it is not allowed. */
    fun launch(context: Context, intent: Intent): Boolean {
      val info = context.packageManager.resolveActivity(intent, 0)?.activityInfo ?: return false
      if (!allows(context, info.applicationInfo)) return false
      // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service, start the activity.
      context.startActivity(
          Intent(intent).setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
      return true
    }

    /** Sends the intent to each allowed receiver it resolves to; throws when there is none. */
    fun sendBroadcast(context: Context, intent: Intent) {
      check(broadcast(context, intent)) { "No allowed receiver for $intent" }
    }

    /** Sends the intent to each allowed receiver it resolves to; false when there is none. */
    fun broadcast(context: Context, intent: Intent): Boolean {
      // Each matching receiver is checked separately. Three matches with only one system app give
      // one broadcast and true in the system scope.
      val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
          .map { it.activityInfo }.filter { allows(context, it.applicationInfo) }
      receivers.forEach { context.sendBroadcast(Intent(intent).setClassName(it.packageName, it.name)) }
      return receivers.isNotEmpty()
    }
  }

  /**
   * Admits only apps flagged FLAG_SYSTEM, a flag that updated system apps keep.
   */
  private val system = Scope { _, app -> app.flags and ApplicationInfo.FLAG_SYSTEM != 0 }
  /**
   * Also admits a non-system app when checkSignatures reports SIGNATURE_MATCH between it and this
   * app.
   */
  private val trusted = Scope { context, app ->
    app.flags and ApplicationInfo.FLAG_SYSTEM != 0 ||
        context.packageManager.checkSignatures(context.packageName, app.packageName) ==
            PackageManager.SIGNATURE_MATCH
  }

  fun systemScope(): Scope = system

  fun trustedScope(): Scope = trusted

  /** Apps of this app's maker: system apps or apps signed like this one. */
  fun internal(): Scope = trusted

  companion object {
    private val INSTANCE = SecureIntentLauncher()

    @JvmStatic fun get(): SecureIntentLauncher = INSTANCE
  }
}
