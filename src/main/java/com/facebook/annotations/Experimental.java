/*
 * Declares a runtime-retained annotation with two required elements, a level and a message, both
 * readable through reflection.
 */
package com.facebook.annotations;

import app.parcel.ExperimentalLevel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Experimental {
  ExperimentalLevel level();

  String message();
}
