package com.lorletix.time;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Binding annotation for the Oculus time zone. */
@BindingAnnotation
@Retention(RetentionPolicy.CLASS)
public @interface ForOculusTimeZone {}
