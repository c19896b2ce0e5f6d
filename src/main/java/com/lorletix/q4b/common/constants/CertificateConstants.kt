package com.lorletix.q4b.common.constants

/** All the shared constants across Q4B and Q4BService related to certificates and authorities. */
object CertificateConstants {
  /** Shared prefrence: Names */
  const val PREFERENCES = "certificate_preferences"

  /** Shared prefrence keys */
  const val PREFS_KEY_INSTALLED_CA_CERTS = "installed_ca_certs"

  const val PREFS_KEY_INSTALLED_KEY_PAIRS = "installed_key_pairs"
  const val PREFS_KEY_PROVISIONED_KEY_PAIRS = "provisioned_key_pairs"
  const val PREFS_KEY_ERRED_CERT_ALIASES = "erred_cert_aliases"

  /** Task status */
  const val DOWNLOAD_ERROR = 2828049
  const val PARSE_ERROR = 2828050
  const val CANNOT_INSTALL_TO_OS = 2828051
  const val UNKNOWN_ERROR = 2828052

  const val SCEP_404_NOT_FOUND = 2828048
  const val SCEP_CONNECTION_PROBLEM = 2828053
  const val SCEP_INVALID_RESPONSE = 2828054
  const val SCEP_500_INTERNAL_SERVER_ERROR = 2828055
  const val SCEP_401_UNAUTHORIZED = 2828056
  const val SCEP_400_BAD_REQUEST = 2828057
  const val SCEP_TRANSACTION_ID_MISMATCH = 2828058
  const val SCEP_UNKNOWN_EXCEPTION = 2828059
  const val SCEP_RA_NOT_ISSUED_BY_CA = 2828060
  const val SCEP_CANNOT_VERIFY_CA_FINGERPRINT = 2828061
  const val SCEP_BAD_CERT_ID = 2828062
  const val SCEP_BAD_TIME = 2828063
  const val SCEP_BAD_MESSAGE_CHECK = 2828064
  const val SCEP_BAD_ALGORITHM = 2828065
  /**
   * When we try to find a secure cipher algorithm to use to encrypt the challenge password and we
   * cannot find a cipher that is available for this device
   */
  const val SCEP_CANNOT_FIND_SECURE_CIPHER = 2828066
}
