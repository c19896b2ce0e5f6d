package app.parcel

/** Reads configuration; [flags] as given by its binding. */
class ConfigReader(@JvmField val flags: Int)
