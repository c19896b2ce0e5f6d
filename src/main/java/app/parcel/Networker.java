/*
 * Makes the HTTP request for a query from its params and headers, returning the call object.
 */
package app.parcel;

import com.google.common.collect.ImmutableMap;

public interface Networker<TCall extends app.parcel.HttpRequest> {
    <T> TCall executeRequest(GraphQlQuery<T> graphQlQuery, ImmutableMap<String, String> params, ImmutableMap<String, String> headers);
}
