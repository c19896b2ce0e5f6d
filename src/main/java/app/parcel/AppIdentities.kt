package app.parcel

/** Well-known app identities. */
object AppIdentities {
  /** This service's package, signed with the same key as the running app. */
  @JvmField val Q4B: AppIdentity = AppIdentity("com.lorletix.q4bservice", null, null)
}
