/*
 * Holds the raw HTTP response whose body ResponseHandler reads as the reply.
 */
package app.parcel;

public final class ResponseWrapper {
    public final Response response;

    public ResponseWrapper(Response httpResponse) {
        response = httpResponse;
    }

    public Response getRawResponse() {
        return response;
    }
}
