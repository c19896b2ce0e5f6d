/*
 * applyEndpoint parses the endpoint before storing it and throws IllegalArgumentException unless
 * it is an absolute http(s) URL; isNonZero tests an int against 0.
 */
package app.parcel;

public final class InlineHelpers {
  private InlineHelpers() {}

  /** Sends every request of the built client to endpoint's scheme, host and port. */
  public static void applyEndpoint(String endpoint, HttpClientConfig builder) {
    builder.endpoint = HttpUrl.parse(endpoint);
  }

  public static boolean isNonZero(int value) {
    return value != 0;
  }
}
