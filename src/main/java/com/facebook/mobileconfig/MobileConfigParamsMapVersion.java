/*
 * Declares a marker annotation with no elements, kept only in source and dropped at compilation.
 */
package com.facebook.mobileconfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MobileConfigParamsMapVersion {
}
