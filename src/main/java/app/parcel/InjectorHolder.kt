/*
 * Builds the app's injector, a ContextComponent over the application, once and caches it in a
 * volatile field. getInjector is synchronized, so concurrent first calls build only one component.
 * current reads the field without taking the lock and falls back to getInjector when
 * AppContextHolder knows the application; otherwise it returns null.
 */
package app.parcel

import android.app.Application

/** Holds the app injector; making it also hands the application to [AppContextHolder]. */
object InjectorHolder {
  @JvmStatic @Volatile var injector: DiScopedComponent? = null

  @JvmStatic
  @Synchronized
  fun getInjector(application: Application): DiScopedComponent {
    injector?.let { return it }
    // This runs only while AppContextHolder has no context, and it prefers the holder's own
    // application over the argument.
    if (AppContextHolder.context == null) AppContextHolder.init(AppContextHolder.getApplication() ?: application)
    return ContextComponent(application).also { injector = it }
  }

  /** The app injector, made on demand once the application is known. */
  @JvmStatic
  fun current(): DiScopedComponent? = injector ?: AppContextHolder.getApplication()?.let { getInjector(it) }
}
