/*
 * Holds a single origin constant, so there is no other case to handle.
 */
package X

/** Where the enrollment config says the device-admin package is downloaded from. */
enum class PackageDownloadOrigin {
  Q4B_PRIVATE,
}
