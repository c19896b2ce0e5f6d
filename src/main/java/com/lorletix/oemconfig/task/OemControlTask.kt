/*
 * Contract for one-key tasks: implementers supply key and process2, and by default process and
 * getRestrictionKey just forward to them.
 */
package com.lorletix.oemconfig.task

import android.content.Context
import android.os.Bundle

/** Applies one managed-configuration key; it runs when the restrictions bundle holds [key]. */
interface OemControlTask {
  val key: String

  fun process2(context: Context, bundle: Bundle): TaskResult

  fun process(context: Context, bundle: Bundle): TaskResult? = process2(context, bundle)

  fun getRestrictionKey(): String = key
}
