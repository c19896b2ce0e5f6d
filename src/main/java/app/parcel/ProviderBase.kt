package app.parcel

/** Base of the content-provider delegates. */
abstract class ProviderBase
