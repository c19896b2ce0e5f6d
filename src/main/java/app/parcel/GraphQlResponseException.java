/*
 * Failure raised while reading a GraphQL reply, carrying the parsed errors and whether any was
 * critical.
 */
package app.parcel;

import com.facebook.graphql.error.interfaces.IGraphQLError;
import com.facebook.infer.annotation.Nullsafe;
import com.google.common.collect.ImmutableList;

import java.util.List;

@Nullsafe(Nullsafe.Mode.RUNTIME)
public final class GraphQlResponseException extends Exception {
    public final boolean mIsCriticalError;
    public final ImmutableList<? extends IGraphQLError> mErrors;

  public GraphQlResponseException(String exceptionMessage, List<? extends IGraphQLError> errors,
                                  boolean isCriticalError) {
        super(exceptionMessage);
        // copyOf takes its own copy, so later changes to the caller's list do not show here; null
        // lists and null elements are rejected.
        this.mErrors = ImmutableList.copyOf(errors);
        mIsCriticalError = isCriticalError;
    }

}
