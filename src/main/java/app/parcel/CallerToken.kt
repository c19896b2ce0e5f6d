package app.parcel

/** A caller identity with the id it was given. */
class CallerToken(@JvmField val identity: CallerIdentity, @JvmField val id: Int)
