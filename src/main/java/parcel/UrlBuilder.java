/*
 * Rebuilds a URI as an HttpUrl with only the host swapped. The scheme, user info, port, path,
 * query and fragment are kept in their raw, still-escaped form.
 */
package parcel;

import app.parcel.HttpUrl;

import java.net.URI;

/** Copies a URL with parts replaced. */
public final class UrlBuilder {
  private final URI uri;
  private String host;

  public UrlBuilder(URI uri) {
    this.uri = uri;
    // Defaults to the original host, so build without a host call reproduces the URI.
    this.host = uri.getHost();
  }

  public UrlBuilder host(String host) {
    this.host = host;
    return this;
  }

  public HttpUrl build() {
    StringBuilder url = new StringBuilder().append(uri.getScheme()).append("://");
    if (uri.getRawUserInfo() != null) {
      url.append(uri.getRawUserInfo()).append('@');
    }
    url.append(host);
    // getPort returns -1 when the URI names no port, and then no port is written.
    if (uri.getPort() != -1) {
      url.append(':').append(uri.getPort());
    }
    if (uri.getRawPath() != null) {
      url.append(uri.getRawPath());
    }
    if (uri.getRawQuery() != null) {
      url.append('?').append(uri.getRawQuery());
    }
    if (uri.getRawFragment() != null) {
      url.append('#').append(uri.getRawFragment());
    }
    return HttpUrl.parse(url.toString());
  }
}
