/*
 * Builds a trust-all TLS setup once, when the class loads, and applies it to an HttpClientConfig
 * together with an optional proxy and sandbox redirection. The static initializer creates a single
 * X509TrustManager that accepts any chain and wraps it in an SSLContext. configureJestE2EProxy
 * then installs that socket factory and manager, turns off certificate pinning, installs a
 * hostname verifier and sets the proxy from a system property. It adds a redirection interceptor
 * only when a sandbox URL property is set.
 */
package com.lorletix.http.core;

import app.parcel.AndroidUtils;
import app.parcel.ExceptionHelper;
import app.parcel.Log2;
import app.parcel.PinningConfig;
import app.parcel.HttpClientConfig;

import android.annotation.SuppressLint;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.http.core.interceptor.debug.JestE2EProxyRedirectionInterceptor;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Sets up an insecure proxy for E2E testing, configured through the persist properties
 * persist.ovr.e2e.http_proxy, persist.ovr.e2e.sandbox_url and persist.ovr.e2e.x2p_proxy_url.
 *
 * When the sandbox URL is set, requests are redirected to the sandbox end point.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
@SuppressLint({"BadHostnameVerifier", "CatchGeneralException", "TrustAllX509TrustManager",
        "CustomX509TrustManager"})
public class JestE2EProxyRedirector {

  public static final String TAG = "JestE2EProxyRedirector";
  public static SSLSocketFactory sSSLSocketFactory;
  // Holds exactly one element, the accept-all manager; configureJestE2EProxy reads index 0 and
  // casts it to X509TrustManager.
  public static TrustManager[] sTrustAllCerts;

  static {
    try {
      sTrustAllCerts = new TrustManager[]{
          // Create a trust manager that does not validate certificate chains
          new X509TrustManager() {
            @Override
            public final void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {}

            @Override
            public final void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {}

            @Override
            public final X509Certificate[] getAcceptedIssuers() {
              return new X509Certificate[]{};
            }
          }
      };

      SSLContext sslContext = SSLContext.getInstance("SSL");
      // Null key managers fall back to the provider's default factory, while trust decisions come
      // only from sTrustAllCerts.
      sslContext.init(null, sTrustAllCerts, new java.security.SecureRandom());
      sSSLSocketFactory = sslContext.getSocketFactory();

    } catch (Exception e) {
      Log2.error(TAG, "Failed setup trust all certificates", e);
      // A failure here aborts class initialization, so later uses of the class fail instead of
      // running without a socket factory.
      throw ExceptionHelper.asRuntimeException(e);
    }
  }

  public static void configureJestE2EProxy(HttpClientConfig httpClientBuilder) {
    Log2.info(TAG, "setupJestE2EProxy_INSECURE_FOR_DEBUGGING_ONLY");

    httpClientBuilder.certificatePinner = PinningConfig.NONE;
    httpClientBuilder.setSslSocketFactory(sSSLSocketFactory, (X509TrustManager) sTrustAllCerts[0]);
    httpClientBuilder.hostnameVerifier = new TrustAllHostnameVerifier();
    String e2eSystemProperty = AndroidUtils.getSystemProperty("persist.ovr.e2e.http_proxy");
    AndroidUtils.setProxy(e2eSystemProperty, httpClientBuilder);

    String jestSandboxUrl = AndroidUtils.getSystemProperty("persist.ovr.e2e.sandbox_url");
    // An empty sandbox property leaves requests unredirected; the x2p URL is read only in this
    // branch, so it is ignored when no sandbox URL is set.
    if (!jestSandboxUrl.isEmpty()) {
      String x2pProxyUrl = AndroidUtils.getSystemProperty("persist.ovr.e2e.x2p_proxy_url");
      JestE2EProxyRedirectionInterceptor jestE2EProxyRedirectionInterceptor =
          new JestE2EProxyRedirectionInterceptor(jestSandboxUrl, x2pProxyUrl);
      httpClientBuilder.interceptors.add(jestE2EProxyRedirectionInterceptor);
      Log2.infof(TAG, "Setting base URL to sandbox end point = %s x2pProxyUrl = %s", jestSandboxUrl,
          x2pProxyUrl);
    }
  }

}
