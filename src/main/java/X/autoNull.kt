package X

import app.parcel.LazyProvider

/** The lazy DI delegate of [key]. */
fun <T> autoNull(key: Int): LazyProvider<T> = LazyProvider(key)
