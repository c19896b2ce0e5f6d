/*
 * Declares a method-only annotation kept in class files but not at runtime, with optional prefix
 * and suffix strings that each default to empty when omitted.
 */
package com.facebook.inject;

import com.facebook.infer.annotation.Nullsafe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
@Nullsafe(Nullsafe.Mode.LOCAL)
public @interface NeedsTransformation {

  String prefix() default "";

  String suffix() default "";
}
