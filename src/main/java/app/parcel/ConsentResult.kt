package app.parcel

/** Outcome of a consent trigger: its step name, whether consent was granted, and a message. */
class ConsentResult(val name: String, val isGranted: Boolean, val message: String?)
