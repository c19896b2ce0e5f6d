/*
 * Implements AdminPinHashValidator around an injected Kotlin Random and a PinStore, exposing both
 * as JVM fields. The random generator picks the salt characters.
 */
package com.lorletix.q4b.common.encryption

import app.parcel.PinStore
import kotlin.random.Random as RandomGenerator

class AdminPinHashValidatorImpl (
    @JvmField val random: RandomGenerator,
    @JvmField val preferencesManager: PinStore
): AdminPinHashValidator {
    // Builds a salt of SALT_LENGTH random alphanumeric characters; the result is discarded
    private fun createSalt() {
        // 26 upper-case letters, 26 lower-case letters and 10 digits give 62 choices, so each
        // index is random.nextInt(62).
        val allowedChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        (1..SALT_LENGTH)
            .joinToString("") {
                if (allowedChars.isEmpty()) {
                    throw NoSuchElementException("Collection is empty.")
                }
                allowedChars[random.nextInt(allowedChars.size)].toString()
            }
    }

}
