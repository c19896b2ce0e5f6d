package app.parcel

/** Marks that this app is signed by a known trusted signer, so its callers are checked as trusted. */
class TrustedCheck
