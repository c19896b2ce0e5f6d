package app.parcel

/** The class whose monitor guards the creation of process-wide caller caches. */
class CacheLock private constructor()
