/*
 * Looks up the platform's default X509 trust manager once, at construction, and forwards every
 * client and server check and getAcceptedIssuers to it unchanged. Construction throws
 * IllegalStateException when the factory cannot be made or offers no extended X509 manager. Such
 * failures therefore surface when this object is created, not during a handshake.
 */
package app.parcel;

import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

/** Trusts what the platform's default trust store trusts. */
public class DefaultTrustManager extends ExtendedTrustManager {
  /**
   * Set exactly once in the constructor and never null afterwards.
   */
  private final X509ExtendedTrustManager platform;

  public DefaultTrustManager() {
    try {
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // The KeyStore cast selects this init overload over the ManagerFactoryParameters one; a null
      // store means the platform default trust store.
      factory.init((KeyStore) null);
      X509ExtendedTrustManager found = null;
      // Takes the first extended X509 manager the factory lists; later ones are ignored.
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509ExtendedTrustManager) {
          found = (X509ExtendedTrustManager) manager;
          break;
        }
      }
      if (found == null) {
        throw new IllegalStateException("No X509 trust manager in the platform trust store");
      }
      platform = found;
    } catch (java.security.GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    platform.checkClientTrusted(chain, authType);
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    platform.checkServerTrusted(chain, authType);
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket)
      throws CertificateException {
    platform.checkClientTrusted(chain, authType, socket);
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket)
      throws CertificateException {
    platform.checkServerTrusted(chain, authType, socket);
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
      throws CertificateException {
    platform.checkClientTrusted(chain, authType, engine);
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
      throws CertificateException {
    platform.checkServerTrusted(chain, authType, engine);
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return platform.getAcceptedIssuers();
  }
}
