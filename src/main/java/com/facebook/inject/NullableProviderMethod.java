/*
 * Declares a method-only annotation kept in class files, whose single optional trace tag string
 * defaults to empty.
 */
package com.facebook.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface NullableProviderMethod {

    String sysTraceTag() default "";
}
