/*
 * Abstract holder for one GraphQL call whose result type is GraphQlResult.
 */
package com.lorletix.graphql.shared.interfaces;

import parcel.GraphQLCall;
import app.parcel.GraphQlResult;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class Token {
   public GraphQLCall<GraphQlResult> mCall;
}
