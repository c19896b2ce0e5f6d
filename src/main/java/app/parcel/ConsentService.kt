package app.parcel

/** A connection to the on-device consent service. */
interface ConsentService
