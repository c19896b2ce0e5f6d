/*
 * Handle to a request executeOn sent, holding the Networker's request object.
 */
package app.parcel;

public final class RequestHandle implements QueryHandle {
    public final HttpRequest request;

    public RequestHandle(HttpRequest call) {
        this.request = call;
    }
}
