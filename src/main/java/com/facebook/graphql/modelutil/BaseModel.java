/*
 * Declares an abstract model base that extends the GraphQL model base class and implements the
 * model interface. It also nests a runtime-retained marker annotation and applies it to itself, so
 * reflection on this class finds the marker.
 */
package com.facebook.graphql.modelutil;

import app.parcel.GraphQLModel;
import app.parcel.GraphQLModelBase;

import com.facebook.infer.annotation.Nullsafe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BaseModel.JacksonCompat
@Nullsafe(Nullsafe.Mode.RUNTIME)
public abstract class BaseModel extends GraphQLModelBase implements GraphQLModel {

  @Retention(RetentionPolicy.RUNTIME)
  public @interface JacksonCompat {}
}
