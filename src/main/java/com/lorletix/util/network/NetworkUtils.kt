/*
 * Abstract class scoped to a Context, holding one injected lateinit Context.
 */
package com.lorletix.util.network

import android.content.Context
import com.facebook.inject.ScopedOn

@ScopedOn(Context::class)
abstract class NetworkUtils {
  lateinit var context: Context

  companion object {
    const val TAG = "NetworkUtils"
  }
}
