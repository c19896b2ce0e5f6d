package app.parcel;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lorletix.http.core.interceptor.RequestHeadersInterceptor;

import java.util.Collections;

public final class HttpClientConfigurator {
  private HttpClientConfigurator() {}

  /** Sends userAgent with every request and installs the call listener factory. */
  public static void configure(Context context, PackageInfo packageInfo, String userAgent,
      ClientListenerFactory listenerFactory, HttpClientConfig builder) {
    builder.clientListenerFactory = listenerFactory;
    builder.interceptors.add(
        new RequestHeadersInterceptor(Collections.singletonMap("User-Agent", userAgent)));
  }
}
