/*
 * Abstract call input adding nothing to GraphQlCallInput; SimpleQueryInput extends it.
 */
package app.parcel;

import com.facebook.graphql.calls.GraphQlCallInput;

public abstract class BaseQueryInput extends GraphQlCallInput {
}
