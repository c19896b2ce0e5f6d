package app.parcel

/** One keyed app state for the device owner: severity 1 info, 2 error. */
data class FeedbackReport(
    val key: String,
    val severity: Int,
    val message: String?,
    val data: String?,
)
