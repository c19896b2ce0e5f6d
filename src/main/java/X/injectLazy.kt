package X

import app.parcel.LazyProvider

/** The lazy DI delegate of [key]. */
fun <T> injectLazy(key: Int): LazyProvider<T> = LazyProvider(key)
