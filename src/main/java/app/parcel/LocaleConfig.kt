/*
 * Immutable pairing of a lazy Locale supplier with an Android Context.
 */
package app.parcel

import android.content.Context
import java.util.Locale
import javax.annotation.concurrent.Immutable

@Immutable
class LocaleConfig(
    val localeProvider: LazySupplier<Locale>,
    val context: Context,
)
