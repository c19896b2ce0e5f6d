/*
 * Names TLS versions by their standard Java protocol names.
 */
package app.parcel;

public enum TlsVersion {
  /**
   * "TLSv1.2" is the name that JSSE protocol lists use.
   */
  TLS_1_2("TLSv1.2");

  public final String javaName;

  TlsVersion(String javaName) {
    this.javaName = javaName;
  }
}
