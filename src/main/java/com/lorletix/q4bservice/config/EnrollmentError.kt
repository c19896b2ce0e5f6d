/*
 * Groups enrollment failures under one abstract Throwable type. Each subtype fixes its own message
 * except InvalidComponent, which takes the caller's text.
 */
package com.lorletix.q4bservice.config

/**
 * This extends Throwable directly rather than Exception, so a catch (e: Exception) block does not
 * intercept these errors.
 */
abstract class EnrollmentError(message: String) : Throwable(message) {
    class MissingBaseFields : EnrollmentError("missing base fields")

    class InvalidComponent(message: String) : EnrollmentError(message)

    class MissingComponent : EnrollmentError("missing component")

    class MissingDownloadFields : EnrollmentError("missing download fields")

    class MissingDownloadLocation : EnrollmentError("missing download location")

    class MissingChecksum : EnrollmentError("missing checksum")
}
