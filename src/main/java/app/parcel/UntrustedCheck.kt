package app.parcel

/** Marks that this app is not signed by a known trusted signer. */
class UntrustedCheck
