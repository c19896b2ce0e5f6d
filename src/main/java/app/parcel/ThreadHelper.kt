package app.parcel

/** Thread helper bound under [BindingKey.THREAD_HELPER]. */
class ThreadHelper
