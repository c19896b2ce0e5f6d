/*
 * Property view over AppContextHolder; assigning null does nothing, so the held application can't
 * be cleared here.
 */
package app.parcel

import android.app.Application

/** The registered application: the one [AppContextHolder] holds. */
object ApplicationHolder {
  @JvmStatic
  var application: Application?
    get() = AppContextHolder.getApplication()
    set(value) {
      if (value != null) AppContextHolder.init(value)
    }
}
