/*
 * Names three ECDHE cipher suites with AES-GCM, by their standard names, for use in connection
 * specs.
 */
package app.parcel;

/** TLS 1.2 cipher suites, by their standard names. */
public final class CipherSuites {
  public static final String PREFERRED_CIPHER = "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256";
  public static final String SECONDARY_CIPHER = "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256";
  public static final String FALLBACK_CIPHER = "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384";

  private CipherSuites() {}
}
