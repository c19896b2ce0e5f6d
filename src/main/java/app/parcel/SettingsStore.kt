package app.parcel

/** One settings store; each binding id gets its own. */
class SettingsStore(@JvmField val flags: Int)
