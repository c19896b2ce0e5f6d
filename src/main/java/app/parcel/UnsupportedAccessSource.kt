package app.parcel

/** Thrown for an access policy type that no check handles. */
class UnsupportedAccessSource(unused: Int) : IllegalArgumentException("Unsupported access source")
