/*
 * Holds a fixed set of certificate pins and turns them into the transport's pinner. The default
 * holds no pins.
 */
package app.parcel;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The certificate pins a client enforces; a host without pins is not checked. */
public final class CertificatePinner {
  public static final CertificatePinner DEFAULT =
      new CertificatePinner(Collections.<CertificatePin>emptySet(), null);

  public final Set<CertificatePin> pins;

  /** The transport always cleans chains itself, so certificateChainCleaner is not used. */
  public CertificatePinner(Set<CertificatePin> pins, Object certificateChainCleaner) {
    // The LinkedHashSet copy keeps the caller's order and drops duplicates, and wrapping it means
    // later changes to the argument never reach this pinner.
    this.pins = Collections.unmodifiableSet(new LinkedHashSet<>(pins));
  }

  okhttp3.CertificatePinner toTransport() {
    // Each pin is added under its own pattern; an empty set builds a pinner that checks nothing.
    okhttp3.CertificatePinner.Builder builder = new okhttp3.CertificatePinner.Builder();
    for (CertificatePin pin : pins) {
      builder.add(pin.pattern, pin.pin);
    }
    return builder.build();
  }
}
