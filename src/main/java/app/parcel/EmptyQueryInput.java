/*
 * Call input with no added fields; DeviceStateQueryParams uses one as its outer input.
 */
package app.parcel;

import com.facebook.graphql.calls.GraphQlCallInput;

public final class EmptyQueryInput extends GraphQlCallInput {
    public EmptyQueryInput() {}

    public EmptyQueryInput(int i) {}
}
