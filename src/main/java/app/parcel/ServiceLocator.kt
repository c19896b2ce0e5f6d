/*
 * Gives the current locale on demand and a concurrent cache that maps each locale to its fallback.
 */
package app.parcel

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Supplier

/** The locales pages are served in: the current one, and cached fallbacks per locale. */
class ServiceLocator {
  /**
   * Each get() asks DiRegistry again, so it always returns the locale bound at that moment.
   */
  @JvmField val currentLocale: Supplier<Locale> = Supplier { DiRegistry.get(BindingKey.LOCALE) }
  /**
   * A ConcurrentHashMap lets several threads read and fill the cache, and it refuses null keys and
   * values.
   */
  @JvmField val fallbackLocaleMap: MutableMap<Locale, Locale> = ConcurrentHashMap()

  companion object {
    @JvmField val ENGLISH_US_LOCALE: Locale = Locale.US
    @JvmField val ENGLISH_US_DUMMY_LOCALE: Locale = Locale.US
  }
}
