package com.facebook.inject;

import com.facebook.infer.annotation.Nullsafe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A runtime-retained javax.inject scope, so the injector can read value() by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@javax.inject.Scope
@Nullsafe(Nullsafe.Mode.LOCAL)
public @interface ScopedOn {

  Class<?> value() default Void.class;

  /** The scope given by name; callers use one of the two. */
  Class<?> scope() default Void.class;
}
