/*
 * A constants holder that cannot be instantiated; NONE reuses the pinner's default instance.
 */
package app.parcel;

/** Pinning settings for HttpClientConfig.certificatePinner. */
public final class PinningConfig {
  /** Pins nothing. */
  public static final CertificatePinner NONE = CertificatePinner.DEFAULT;

  private PinningConfig() {}
}
