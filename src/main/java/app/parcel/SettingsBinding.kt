package app.parcel

/** The settings binding; [flags] as given by its binding. */
class SettingsBinding(@JvmField val flags: Int)
