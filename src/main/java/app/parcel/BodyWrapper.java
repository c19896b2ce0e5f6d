/*
 * Holds the response body that ResponseHandler reads the reply text from.
 */
package app.parcel;

public final class BodyWrapper {
    public final ResponseBody body;

    public BodyWrapper(ResponseBody httpBody) {
        body = httpBody;
    }
}
