/*
 * Wraps java.net.URI for absolute http and https URLs. parse does the validation, resolve joins a
 * link to this URL and validates the result again through parse, and newBuilder hands the
 * underlying URI to a UrlBuilder.
 */
package app.parcel;

import java.net.URI;
import java.net.URISyntaxException;

import parcel.UrlBuilder;

/** An absolute http or https URL. */
public final class HttpUrl {
  public final String host;
  final URI uri;

  HttpUrl(URI uri) {
    this.uri = uri;
    this.host = uri.getHost();
  }

  /** Parses an absolute http(s) URL; throws IllegalArgumentException when it is not one. */
  public static HttpUrl parse(String url) {
    try {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      if (uri.getHost() == null
          || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
        throw new IllegalArgumentException("Expected an http(s) URL: " + url);
      }
      return new HttpUrl(uri);
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException("Invalid URL: " + url, e);
    }
  }

  public String host() {
    return host;
  }

  /** Resolves link against this URL, so a relative link takes this URL's scheme and host. */
  public HttpUrl resolve(String link) {
    // Because the result goes back through parse, a link that resolves to another scheme, such as
    // "mailto:x", throws IllegalArgumentException instead of returning.
    return parse(uri.resolve(link).toString());
  }

  public UrlBuilder newBuilder() {
    return new UrlBuilder(uri);
  }

  public String asString() {
    return uri.toString();
  }

  @Override
  public String toString() {
    return asString();
  }
}
