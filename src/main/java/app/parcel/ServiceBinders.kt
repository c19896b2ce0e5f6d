/*
 * Looks up a binder through the hidden android.os.ServiceManager by reflection. It invokes the
 * static getService with a null receiver.
 */
package app.parcel

import android.os.IBinder

/** Looks up system services registered with the OS service manager. */
object ServiceBinders {
  /** The binder registered under [name], or null when none is or the lookup fails. */
  @JvmStatic
  fun getService(name: String): IBinder? =
      try {
        // ReflectiveOperationException covers a missing class or method and exceptions thrown
        // inside getService. A RuntimeException such as a failed cast to IBinder is also turned
        // into null.
        Class.forName("android.os.ServiceManager").getMethod("getService", String::class.java).invoke(null, name)
            as IBinder?
      } catch (e: ReflectiveOperationException) {
        null
      } catch (e: RuntimeException) {
        null
      }
}
