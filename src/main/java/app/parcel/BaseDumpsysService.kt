package app.parcel

/** The dumpsys service base of the oemconfig part. */
abstract class BaseDumpsysService : DumpService()
