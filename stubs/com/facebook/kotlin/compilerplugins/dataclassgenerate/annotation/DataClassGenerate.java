// Stand-in for the maker's Kotlin compiler plugin annotation: chooses which members the plugin
// generates for a data class.
package com.facebook.kotlin.compilerplugins.dataclassgenerate.annotation;

import app.parcel.GenerationMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DataClassGenerate {
    GenerationMode equalsHashCode() default GenerationMode.KEEP;

    GenerationMode toString_uniqueJvmName() default GenerationMode.KEEP;
}
