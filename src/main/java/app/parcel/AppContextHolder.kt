/*
 * Keeps the application in several fields read by different callers. init fills all of them under
 * a lock. getContext, get and injectAppContext all read the context field and throw until it is
 * set.
 */
package app.parcel

import android.app.Application
import android.content.Context
import java.util.concurrent.atomic.AtomicReference

/**
 * The process-wide application and its context. [init] sets every field, and so does a write of
 * [app], so each way of reading the holder gives the application handed over last.
 */
object AppContextHolder {
  /** Writing it hands the application over, as [init] does. */
  @Volatile
  var app: Application? = null
    set(value) {
      field = value
      // Skipping the application already stored ends the loop when init itself writes app.
      if (value != null && value !== application) init(value)
    }

  @JvmField @Volatile var application: Application? = null
  // Read as platform types, as the fields of a Java holder are: null until an application is
  // handed over.
  @JvmField @Volatile var context = AtomicReference<Context>().get()
  @JvmField @Volatile var sApplicationContext = AtomicReference<Context>().get()
  /** Set by [init]. */
  @JvmField @Volatile var instance = AtomicReference<SingletonProvider>().get()
  /** The application context as a provider. */
  @JvmField
  val injectAppContext: Provider<Context> =
      object : Provider<Context> {
        override fun get(): Context = getContext()
      }

  @JvmStatic
  @Synchronized
  fun init(app: Application) {
    application = app
    // application must be set before app; otherwise the app setter would see a new value and call
    // init again without end.
    this.app = app
    // Falls back to the application itself when its applicationContext is null.
    context = app.applicationContext ?: app
    sApplicationContext = context
    // Each init creates a new SingletonProvider and replaces any earlier one.
    instance = SingletonProvider()
  }

  @JvmStatic
  fun injectAppContextLesserCOnlyUseDIWhereYouCanPlease(app: Application) {
    init(app)
  }

  @JvmStatic fun getApplication(): Application? = application ?: app

  /** The application context; throws when no application was handed over yet. */
  @JvmStatic
  fun getContext(): Context =
      context ?: throw IllegalStateException("Application context is not set")

  @JvmStatic fun get(): Context = getContext()
}
