/*
 * Describes the TLS versions and cipher suites a connection may use, or plain text, and converts
 * between that form and the transport's ConnectionSpec. MODERN_TLS and CLEARTEXT are copied from
 * the transport's own specs. Suites and versions are kept as Java name strings, and null means
 * every enabled one is allowed.
 */
package app.parcel;

import java.util.List;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;

/** Which TLS versions and cipher suites a connection may use, or plain text. */
public final class ConnectionSpecSet {
  public static final ConnectionSpecSet MODERN_TLS = of(ConnectionSpec.MODERN_TLS);
  public static final ConnectionSpecSet CLEARTEXT = of(ConnectionSpec.CLEARTEXT);

  public final boolean tls;
  public final String[] cipherSuites;
  public final String[] tlsVersions;
  public final boolean supportsTlsExtensions;

  public ConnectionSpecSet(ConnectionSpecBuilder builder) {
    tls = builder.tls;
    cipherSuites = builder.cipherSuites;
    tlsVersions = builder.tlsVersions;
    supportsTlsExtensions = builder.supportsTlsExtensions;
  }

  private static ConnectionSpecSet of(ConnectionSpec spec) {
    ConnectionSpecBuilder builder = new ConnectionSpecBuilder();
    builder.tls = spec.isTls();
    List<CipherSuite> suites = spec.cipherSuites();
    // A list that the transport spec leaves open stays null here, so toTransport later enables
    // every suite.
    if (suites != null) {
      builder.cipherSuites = new String[suites.size()];
      for (int i = 0; i < suites.size(); i++) {
        builder.cipherSuites[i] = suites.get(i).javaName();
      }
    }
    List<okhttp3.TlsVersion> versions = spec.tlsVersions();
    if (versions != null) {
      builder.tlsVersions = new String[versions.size()];
      for (int i = 0; i < versions.size(); i++) {
        builder.tlsVersions[i] = versions.get(i).javaName();
      }
    }
    // The TLS-extensions flag is copied unchanged.
    builder.supportsTlsExtensions = spec.supportsTlsExtensions();
    return new ConnectionSpecSet(builder);
  }

  ConnectionSpec toTransport() {
    if (!tls) {
      // Without TLS only the plain-text spec is returned, and the suites, versions and extension
      // flag are not read.
      return ConnectionSpec.CLEARTEXT;
    }
    ConnectionSpec.Builder builder = new ConnectionSpec.Builder(true);
    if (cipherSuites != null) {
      builder.cipherSuites(cipherSuites);
    } else {
      builder.allEnabledCipherSuites();
    }
    if (tlsVersions != null) {
      builder.tlsVersions(tlsVersions);
    } else {
      builder.allEnabledTlsVersions();
    }
    // For example, a spec holding only the three CipherSuites names with null versions allows
    // those suites over every enabled TLS version.
    return builder.supportsTlsExtensions(supportsTlsExtensions).build();
  }
}
