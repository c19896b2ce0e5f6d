/*
 * Gathers pins in a mutable list, in the order they are added.
 */
package app.parcel;

import java.util.ArrayList;
import java.util.List;

public final class CertificatePinnerBuilder {
  public final List<CertificatePin> pins = new ArrayList<>();
}
