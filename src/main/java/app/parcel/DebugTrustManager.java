/*
 * Wraps another trust manager and forwards every check to it unchanged. The server-chain checks in
 * all three forms catch the delegate's CertificateException, log the chain's first subject with
 * it, and rethrow that same exception. Handshakes therefore fail exactly as the delegate decides.
 * Client checks and getAcceptedIssuers pass straight through without logging.
 */
package app.parcel;

import android.util.Log;

import java.net.Socket;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;

/** Internal builds: trusts what the wrapped manager trusts, and logs each rejected server chain. */
public class DebugTrustManager extends ExtendedTrustManager {
  private static final String TAG = "DebugTrustManager";
  private final ExtendedTrustManager delegate;

  public DebugTrustManager(ExtendedTrustManager delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the exception rather than throwing it, so callers write throw logged(...) and the
   * compiler sees the catch block end. An empty chain logs [] instead of indexing chain[0].
   */
  private static CertificateException logged(X509Certificate[] chain, CertificateException e) {
    Log.w(TAG, "Untrusted server chain: " + (chain.length > 0 ? chain[0].getSubjectX500Principal() : "[]"), e);
    return e;
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    delegate.checkClientTrusted(chain, authType);
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    try {
      delegate.checkServerTrusted(chain, authType);
    } catch (CertificateException e) {
      throw logged(chain, e);
    }
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket)
      throws CertificateException {
    delegate.checkClientTrusted(chain, authType, socket);
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket)
      throws CertificateException {
    try {
      // The socket is passed on, so the delegate still sees the connection of the handshake.
      delegate.checkServerTrusted(chain, authType, socket);
    } catch (CertificateException e) {
      throw logged(chain, e);
    }
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
      throws CertificateException {
    delegate.checkClientTrusted(chain, authType, engine);
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
      throws CertificateException {
    try {
      delegate.checkServerTrusted(chain, authType, engine);
    } catch (CertificateException e) {
      throw logged(chain, e);
    }
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return delegate.getAcceptedIssuers();
  }
}
