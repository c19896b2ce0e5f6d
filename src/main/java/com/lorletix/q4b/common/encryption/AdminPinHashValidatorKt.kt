/*
 * Declares constants for admin pin hashing: preference keys for the hash and the salt, PBKDF2
 * parameters and the salt length.
 */
@file:JvmName("AdminPinHashValidatorKt")

package com.lorletix.q4b.common.encryption

const val TAG = "AdminPinHashValidator"

const val ADMIN_PIN_PREF_KEY = "admin_pin_hash"

const val SALT_PREF_KEY = "admin_pin_salt"

const val NUM_OF_ITERATIONS = 65536

const val KEY_LENGTH = 128

const val SALT_LENGTH = 16

const val ALGORITHM = "PBKDF2WithHmacSHA1"
