/*
 * Declares an annotation for types and methods, kept in class files only, whose key type defaults
 * to NONE and whose default string key falls back to "_UL_NONE".
 */
package com.facebook.inject.statics;

import app.parcel.BoundSetKeyType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface BoundSetStatic {

    BoundSetKeyType keyType() default BoundSetKeyType.NONE;

    String defaultStringKey() default "_UL_NONE";
}
