/*
 * Receives an HTTP call's outcome: an exception on failure, or a response that may be null.
 */
package app.parcel;

import java.io.IOException;

import javax.annotation.Nullable;

public interface ResponseListener {
    void onFailure(HttpRequest request, Exception exception);

    void onResponse(HttpRequest request, @Nullable ResponseWrapper responseWrapper) throws IOException;
}
