/*
 * Declares a final model class on the native tree base class that also implements the GraphQL
 * model interface. Its no-argument constructor passes zero to that base, and it exposes a fixed
 * integer type tag.
 */
package com.facebook.graphservice.tree;

import app.parcel.GraphQLModel;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.proguard.annotations.DoNotStripAny;

@DoNotStripAny
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class PandoGraphServiceLegacyModel extends com.facebook.pando.TreeJNI implements GraphQLModel {

  public static final int TYPE_TAG = 100727145;

  public PandoGraphServiceLegacyModel() {
    super(0);
  }
}
