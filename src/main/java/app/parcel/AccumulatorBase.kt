package app.parcel

/** Base of the serializable accumulators. */
open class AccumulatorBase
