/*
 * Supplies the Locale by reading DiRegistry under BindingKey.LOCALE, through a LazySupplier.
 */
package app.parcel

import java.util.Locale

val LocaleProvider = LazySupplier<Locale> { DiRegistry.get(BindingKey.LOCALE) }
