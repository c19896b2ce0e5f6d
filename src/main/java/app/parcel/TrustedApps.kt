/*
 * Access source wrapping a set of TrustedApp, equal whenever the sets are equal.
 */
package app.parcel

data class TrustedApps(val trustedAppSet: Set<TrustedApp>) : AccessSource() {
}
