package app.parcel

/** The app settings, kept in [store]. */
class AppSettings(@JvmField val store: SettingsStore)
