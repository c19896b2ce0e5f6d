/*
 * Builds a TrustedCaller from apps named by package plus an optional whole set.
 */
package app.parcel

/** Collects the apps a [TrustedCaller] accepts. */
class TrustedCallerBuilder {
  /** A whole set of trusted apps, added to those named by [addSignature]. */
  @JvmField var trustedApp: TrustedAppSet? = null
  /**
   * A set, so adding the same package twice has no extra effect.
   */
  private val signers = HashSet<TrustedApp>()

  /** Trusts every app signed with the key that signs [packageName]. */
  fun addSignature(packageName: String): TrustedCallerBuilder {
    signers.add(AppIdentity(null, null, packageName))
    return this
  }

  /**
   * trustedApp is read only here, so it may be set before or after addSignature. The union is a
   * new set, so later additions do not change callers already built.
   */
  fun build(): TrustedCaller = TrustedCaller(signers + (trustedApp?.apps ?: emptySet()))
}
