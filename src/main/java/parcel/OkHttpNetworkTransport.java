/*
 * Builds one HTTP call per GraphQL query. The parameters become a URL-encoded form body, and
 * headers are added in a fixed order: the query's own, then the caller's, then Authorization, then
 * User-Agent. The returned WrappedHttpRequest holds the built call without sending it.
 */
package parcel;

import app.parcel.GraphQlQuery;
import app.parcel.HttpCall;
import app.parcel.HttpClient;
import app.parcel.MediaType;
import app.parcel.RequestBuilder;
import app.parcel.WrappedHttpRequest;

import com.google.common.collect.ImmutableMap;

import common.RequestBody;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Turns a GraphQL query into a form-encoded POST to the configured URL. */
public class OkHttpNetworkTransport {
  private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

  public final NetworkConfig config;
  public final HttpClient httpClient;

  public OkHttpNetworkTransport(NetworkConfig config, HttpClient httpClient) {
    this.config = config;
    this.httpClient = httpClient;
  }

  /** Builds the call; it is sent when enqueued. A configured device token wins over the app token. */
  public WrappedHttpRequest execute(GraphQlQuery<?> query, ImmutableMap<String, String> params,
      ImmutableMap<String, String> headers) {
    StringBuilder form = new StringBuilder();
    for (Map.Entry<String, String> param : params.entrySet()) {
      // The separator goes only between pairs, so one param gives a=1 and two give a=1&b=2. No
      // params gives an empty body.
      if (form.length() > 0) {
        form.append('&');
      }
      // Keys and values are both encoded, so a value x y&z is sent as x+y%26z.
      form.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
    }
    // The body bytes are UTF-8, the same charset used for the percent escapes.
    RequestBuilder builder = new RequestBuilder().url(config.getUrl())
        .method("POST", RequestBody.create(FORM, form.toString().getBytes(StandardCharsets.UTF_8)));
    for (Map.Entry<String, String> header : query.getAdditionalHttpHeaders().entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    for (Map.Entry<String, String> header : headers.entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    // With neither token set, no Authorization header is added.
    String token = config.getDeviceToken() != null ? config.getDeviceToken() : config.getAppToken();
    if (token != null) {
      builder.header("Authorization", "Bearer " + token);
    }
    if (config.getUserAgent() != null) {
      builder.header("User-Agent", config.getUserAgent());
    }
    return new WrappedHttpRequest(new HttpCall(httpClient, builder.build()));
  }

  /**
   * Throws an AssertionError rather than a checked exception, because every Java platform must
   * support UTF-8.
   */
  private static String encode(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (java.io.UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }
}
