package app.parcel

import android.content.Context

/** The application context. */
fun requireContext(): Context = AppContextHolder.getContext()
