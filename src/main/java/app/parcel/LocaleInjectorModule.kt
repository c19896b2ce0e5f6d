/*
 * Dependency-injection module whose provider method builds a new LocaleConfig on each call. It
 * pairs the shared LocaleProvider supplier with the context from AppContextHolder.get().
 */
package app.parcel

import com.facebook.inject.InjectorModule
import com.facebook.inject.ProviderMethod

@InjectorModule
abstract class LocaleInjectorModule {
    companion object {
        @ProviderMethod
        @JvmStatic
        fun provideLocaleConfig(): LocaleConfig {
            return LocaleConfig(
                LocaleProvider,
                AppContextHolder.get(),
            )
        }
    }
}
