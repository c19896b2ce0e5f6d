package app.parcel

/** Options of a [SingletonHolder]. */
class HolderOptions(@JvmField val options: Any?)
