/*
 * Holds the settings an HTTP client is built from: three timeouts in milliseconds, certificate
 * pinning, connection specs, interceptors, hostname checking, proxy, authentication, a listener
 * factory, a default User-Agent and a fixed endpoint. Callers write the public fields directly.
 * The SSL socket factory and its trust manager are package-private and are set together through
 * setSslSocketFactory, so the two always arrive as a pair.
 */
package app.parcel;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;

/** Mutable settings of an HttpClient; a zero timeout means none. */
public abstract class HttpClientConfig {
  public long connectTimeoutMillis = 10_000L;
  public long readTimeoutMillis = 10_000L;
  public long writeTimeoutMillis = 10_000L;
  public CertificatePinner certificatePinner = CertificatePinner.DEFAULT;
  public List<ConnectionSpecSet> connectionSpecs = Collections.emptyList();
  /**
   * Final, so the list object itself is kept for the config's life; interceptors are added to it,
   * never swapped for another list.
   */
  public final List<RequestInterceptor> interceptors = new ArrayList<>();
  public HostnameVerifier hostnameVerifier;
  public Proxy proxy;
  public Authenticator authenticator;
  public ClientListenerFactory clientListenerFactory;
  /** Sent as User-Agent on requests that name none. */
  public String userAgent;
  /** When set, every request is sent to this scheme, host and port. */
  public HttpUrl endpoint;
  SSLSocketFactory sslSocketFactory;
  X509TrustManager trustManager;
  CallDispatcher dispatcher;

  public void setSslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
    this.sslSocketFactory = factory;
    this.trustManager = trustManager;
  }
}
