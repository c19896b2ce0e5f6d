package app.parcel

/** The user settings, kept in [store]. */
class UserSettings(@JvmField val store: SettingsStore)
