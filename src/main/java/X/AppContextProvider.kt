/*
 * Wraps the holder's application-context provider in a Lazy; each read of delegate builds a new
 * one.
 */
package X

import android.content.Context
import app.parcel.AppContextHolder
import app.parcel.InjectedLazy

/** The application context as a property delegate. */
object AppContextProvider {
  @JvmStatic
  val delegate: kotlin.Lazy<Context>
    get() = InjectedLazy(AppContextHolder.injectAppContext)
}
