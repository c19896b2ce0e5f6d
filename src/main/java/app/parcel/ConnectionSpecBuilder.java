/*
 * Collects the TLS mode, cipher suites and TLS versions for a ConnectionSpecSet, with fluent
 * setters.
 */
package app.parcel;

public final class ConnectionSpecBuilder {
  public boolean tls;
  /** Null allows the platform's defaults. */
  public String[] cipherSuites;
  /** Null allows the platform's defaults. */
  public String[] tlsVersions;
  public boolean supportsTlsExtensions;

  public ConnectionSpecBuilder setTlsVersions(TlsVersion... versions) {
    tlsVersions = new String[versions.length];
    for (int i = 0; i < versions.length; i++) {
      // Versions are stored by their Java names, in the order given.
      tlsVersions[i] = versions[i].javaName;
    }
    return this;
  }

  public ConnectionSpecBuilder setCipherSuites(String... suites) {
    // Cloning keeps later edits to the caller's array out of the builder.
    cipherSuites = suites.clone();
    return this;
  }
}
