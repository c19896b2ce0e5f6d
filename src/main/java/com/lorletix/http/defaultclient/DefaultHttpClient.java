/*
 * Runtime-retained, documented injection qualifier that tells one binding apart from others of the
 * same type.
 */
package com.lorletix.http.defaultclient;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DefaultHttpClient {
}
