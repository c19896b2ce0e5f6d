package X

/** The data class plugin's member option under the name MTracer uses. */
typealias _0eC = app.parcel.GenerationMode
