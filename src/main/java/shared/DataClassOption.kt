package shared

/** The data class plugin's member option under the name the quicklog data classes use. */
typealias DataClassOption = app.parcel.GenerationMode
