/*
 * One link of a chain: an implementation gets the Chain and returns the Response for it.
 */
package app.parcel;

import java.io.IOException;

/** Observes, rewrites or answers a request on its way through an HttpClient. */
public interface RequestInterceptor {
  Response intercept(Chain chain) throws IOException;
}
