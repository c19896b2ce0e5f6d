package app.parcel

import com.lorletix.oemconfig.logging.EventLogger

/** The lazy oemconfig event logger. */
fun lazy(): LazyProvider<EventLogger> = BindingKey.lazyEventLogger()

/** The lazy DI delegate of this key. */
fun <T> Int.lazy(): LazyProvider<T> = LazyProvider(this)
