package app.parcel

/** The device settings, kept in [store]. */
class DeviceSettings(@JvmField val store: SettingsStore)
