/*
 * Lists no pinned hosts, because the array is empty.
 */
package app.parcel;

/** The host names whose certificates are pinned; each also covers its subdomains. */
public final class CertificatePinHosts {
  public static final String[] HOSTS = {};

  private CertificatePinHosts() {}
}
