/*
 * Reads the application context from AppContextHolder on every call; nothing is cached here.
 */
package support

import android.content.Context
import app.parcel.AppContextHolder

/** The application context. */
object AppContexts {
  @JvmStatic fun get(): Context = AppContextHolder.getContext()
}
