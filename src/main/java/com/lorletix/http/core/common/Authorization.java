/*
 * Holds the header name under which request credentials are sent.
 */
package com.lorletix.http.core.common;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class Authorization {
  public static final String HEADER = "Authorization";
}
