/*
 * Pairs a host pattern with a pin string. Two pins are equal only when both the pattern and the
 * pin match, and hashCode combines the same two fields.
 */
package app.parcel;

/** A pin ("sha256/<base64>") for a host pattern ("example.com" or "*.example.com"). */
public final class CertificatePin {
  public final String pattern;
  public final String pin;

  public CertificatePin(String pattern, String pin) {
    this.pattern = pattern;
    this.pin = pin;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CertificatePin
        && pattern.equals(((CertificatePin) other).pattern)
        && pin.equals(((CertificatePin) other).pin);
  }

  @Override
  public int hashCode() {
    return 31 * pattern.hashCode() + pin.hashCode();
  }
}
