/*
 * Both arrays are empty, so no pin can be built from them.
 */
package app.parcel;

/**
 * The SHA-256 public-key pins (base64) of the backend certificates. None are known to this build,
 * so nothing is pinned.
 */
public final class CertificatePins {
  public static final String[] DEFAULT_PINS = {};
  public static final String[] INTERNAL_PINS = {};

  private CertificatePins() {}
}
