package app.parcel;

/**
 * Thin holder; the body is reached through response.body.
 */
public final class ResponseWrapper {
    public final RawResponse response;

    public ResponseWrapper(RawResponse httpResponse) {
        response = httpResponse;
    }
}
