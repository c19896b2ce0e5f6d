/*
 * Copies a builder's settings into final fields and builds one okhttp client from them in the
 * constructor. execute may rewrite the URL onto a fixed endpoint, then runs the request through a
 * Chain that starts at the first interceptor; the last step, transfer, converts the request to
 * okhttp's form, sends it synchronously and converts the reply back. TransportBody adapts this
 * code's request bodies so okhttp can write them.
 */
package app.parcel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import common.RequestBody;
import okhttp3.Authenticator;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okio.BufferedSink;

/**
 * Sends requests through its interceptors, in the order added, and then over the network (the
 * transfer itself is done by okhttp).
 */
public final class HttpClient {
  final long connectTimeoutMillis;
  final long readTimeoutMillis;
  final long writeTimeoutMillis;
  final CertificatePinner certificatePinner;
  final List<ConnectionSpecSet> connectionSpecs;
  final List<RequestInterceptor> interceptors;
  final HostnameVerifier hostnameVerifier;
  final Proxy proxy;
  final Authenticator authenticator;
  final ClientListenerFactory clientListenerFactory;
  final String userAgent;
  final HttpUrl endpoint;
  final SSLSocketFactory sslSocketFactory;
  final X509TrustManager trustManager;
  public final CallDispatcher dispatcher;
  private final OkHttpClient transport;

  public HttpClient(HttpClientBuilder builder) {
    connectTimeoutMillis = builder.connectTimeoutMillis;
    readTimeoutMillis = builder.readTimeoutMillis;
    writeTimeoutMillis = builder.writeTimeoutMillis;
    certificatePinner = builder.certificatePinner;
    connectionSpecs = builder.connectionSpecs;
    // Copied into an unmodifiable list, so later changes to the builder's interceptors do not
    // affect this client.
    interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
    hostnameVerifier = builder.hostnameVerifier;
    proxy = builder.proxy;
    authenticator = builder.authenticator;
    clientListenerFactory = builder.clientListenerFactory;
    userAgent = builder.userAgent;
    endpoint = builder.endpoint;
    sslSocketFactory = builder.sslSocketFactory;
    trustManager = builder.trustManager;
    // Without a given dispatcher each client gets its own CallDispatcher.
    dispatcher = builder.dispatcher != null ? builder.dispatcher : new CallDispatcher();

    // The okhttp client is built once and reused by every transfer; certificatePinner is converted
    // unconditionally, so it must not be null.
    OkHttpClient.Builder transportBuilder = new OkHttpClient.Builder()
        .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
        .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
        .writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)
        .certificatePinner(certificatePinner.toTransport());
    // An empty list leaves okhttp's own default connection specs in place.
    if (!connectionSpecs.isEmpty()) {
      List<ConnectionSpec> specs = new ArrayList<>();
      for (ConnectionSpecSet spec : connectionSpecs) {
        specs.add(spec.toTransport());
      }
      // The backend stand-in that a run points the base URLs at speaks plain HTTP.
      if (AndroidUtils.getSystemProperty("debug.q4b.backend_url").startsWith("http:")) {
        specs.add(ConnectionSpec.CLEARTEXT);
      }
      transportBuilder.connectionSpecs(specs);
    }
    if (sslSocketFactory != null) {
      transportBuilder.sslSocketFactory(sslSocketFactory, trustManager);
    }
    if (hostnameVerifier != null) {
      transportBuilder.hostnameVerifier(hostnameVerifier);
    }
    if (proxy != null) {
      transportBuilder.proxy(proxy);
    }
    if (authenticator != null) {
      transportBuilder.authenticator(authenticator);
    }
    transport = transportBuilder.build();
  }

  /** Sends request and returns its response; the caller closes the response body. */
  public Response execute(Request request) throws IOException {
    if (endpoint != null) {
      request = new RequestBuilder(request).url(endpoint.resolve(request.url.uri.getRawPath()
          + (request.url.uri.getRawQuery() != null ? "?" + request.url.uri.getRawQuery() : ""))).build();
    }
    // Index 0 starts the Chain at the first interceptor; transfer follows the last one.
    return new Chain(this, 0, request).proceed(request);
  }

  /** The network step after the last interceptor. */
  Response transfer(Request request) throws IOException {
    okhttp3.Request.Builder outgoing = new okhttp3.Request.Builder().url(request.url.asString());
    // addHeader keeps repeated names as separate headers, in the request's order.
    for (int i = 0; i < request.headers.namesAndValues.size(); i += 2) {
      outgoing.addHeader(request.headers.namesAndValues.get(i), request.headers.namesAndValues.get(i + 1));
    }
    // The client's userAgent fills in only when the request has no User-Agent, matched
    // case-insensitively by Headers.get.
    if (userAgent != null && request.headers.get("User-Agent") == null) {
      outgoing.header("User-Agent", userAgent);
    }
    // okhttp's method check rejects a body for GET or HEAD and requires one for POST, PUT or
    // PATCH.
    outgoing.method(request.method, request.body != null ? new TransportBody(request.body) : null);
    // execute blocks the calling thread until the response headers arrive or an IOException is
    // thrown.
    okhttp3.Response incoming = transport.newCall(outgoing.build()).execute();

    ResponseBuilder builder = new ResponseBuilder();
    builder.request = request;
    builder.code = incoming.code();
    builder.message = incoming.message();
    for (int i = 0; i < incoming.headers().size(); i++) {
      // Headers are copied pair by pair through Builder.add, which trims each value.
      builder.headersBuilder.add(incoming.headers().name(i), incoming.headers().value(i));
    }
    okhttp3.ResponseBody body = incoming.body();
    if (body != null) {
      // Content types are carried across as strings and re-parsed on each side.
      MediaType contentType = body.contentType() != null ? MediaType.parse(body.contentType().toString()) : null;
      // The body streams straight from the okhttp body and is not closed here; contentLength is -1
      // when unknown.
      builder.body = new RealResponseBody(contentType, new BufferedSource(body.byteStream()), body.contentLength());
    }
    return builder.build();
  }

  /**
   * Adapter that lets okhttp write a body of this code's own RequestBody type.
   */
  private static final class TransportBody extends okhttp3.RequestBody {
    private final RequestBody body;

    TransportBody(RequestBody body) {
      this.body = body;
    }

    @Override
    public okhttp3.MediaType contentType() {
      MediaType contentType = body.contentType();
      return contentType != null ? okhttp3.MediaType.parse(contentType.toString()) : null;
    }

    @Override
    public long contentLength() {
      return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
      OutputStream out = sink.outputStream();
      // The body writes through a stream view of okhttp's sink; flush pushes any bytes it buffered
      // into the sink.
      body.writeTo(out);
      out.flush();
    }
  }
}
