package app.parcel

/** A failed security check that must reach the caller. */
class SecurityCheckException(message: String) : SecurityException(message)
