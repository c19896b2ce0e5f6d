package app.parcel

import android.os.Bundle

/** A consent trigger by name, with optional extras. */
class ConsentTrigger(@JvmField val name: String, @JvmField val extras: Bundle?)
