/*
 * Mutable settings an HttpClient is made from: start empty or from an existing client, change
 * them, then pass the builder to the HttpClient constructor.
 */
package app.parcel;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/** Builds the settings of an HttpClient. */
public class HttpClientBuilder extends HttpClientConfig {
  public HttpClientBuilder() {}

  /** Starts from the settings of client, sharing its dispatcher. */
  public HttpClientBuilder(HttpClient client) {
    connectTimeoutMillis = client.connectTimeoutMillis;
    readTimeoutMillis = client.readTimeoutMillis;
    writeTimeoutMillis = client.writeTimeoutMillis;
    certificatePinner = client.certificatePinner;
    // The connection-spec list is shared by reference with client, not copied.
    connectionSpecs = client.connectionSpecs;
    // Interceptors are appended, so the client's ones stay first and addInterceptor adds after
    // them.
    interceptors.addAll(client.interceptors);
    hostnameVerifier = client.hostnameVerifier;
    proxy = client.proxy;
    authenticator = client.authenticator;
    clientListenerFactory = client.clientListenerFactory;
    userAgent = client.userAgent;
    endpoint = client.endpoint;
    sslSocketFactory = client.sslSocketFactory;
    trustManager = client.trustManager;
    dispatcher = client.dispatcher;
  }

  public HttpClientBuilder addInterceptor(RequestInterceptor interceptor) {
    interceptors.add(interceptor);
    return this;
  }

  public HttpClientBuilder sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
    // Goes through the setter inherited from HttpClientConfig.
    setSslSocketFactory(factory, trustManager);
    return this;
  }
}
