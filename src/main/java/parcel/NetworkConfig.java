/*
 * OkHttpNetworkTransport reads these values each time it builds a request, so changes apply to the
 * next call built.
 */
package parcel;

/** Where and as whom GraphQL requests are sent; the tokens and user agent may be null. */
public interface NetworkConfig {
  String getUrl();

  String getDeviceToken();

  String getAppToken();

  String getUserAgent();
}
