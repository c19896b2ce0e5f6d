package app.parcel

/** Thread pool settings of a [SingletonHolder]. */
class ThreadPoolHolder(@JvmField val flags: Int)
