package app.parcel

/** A fixed set of trusted apps. */
class TrustedAppSet(@JvmField val apps: Set<TrustedApp>)
