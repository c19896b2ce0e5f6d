/*
 * Copies a listener factory and a User-Agent into an HttpClientConfig before a client is built
 * from it; each call overwrites both fields.
 */
package app.parcel;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class HttpClientConfigurator {
  private HttpClientConfigurator() {}

  /** Makes userAgent the client's default User-Agent and installs the call listener factory. */
  public static void configure(Context context, PackageInfo packageInfo, String userAgent,
      ClientListenerFactory listenerFactory, HttpClientConfig builder) {
    builder.clientListenerFactory = listenerFactory;
    builder.userAgent = userAgent;
  }
}
