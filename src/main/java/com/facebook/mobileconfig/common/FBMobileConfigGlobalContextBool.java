/*
 * Declares a source-only marker annotation with no elements that also carries runtime-mode
 * nullsafe checking; the compiler discards it.
 */
package com.facebook.mobileconfig.common;

import com.facebook.infer.annotation.Nullsafe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Nullsafe(Nullsafe.Mode.RUNTIME)
@Retention(RetentionPolicy.SOURCE)
public @interface FBMobileConfigGlobalContextBool {}
