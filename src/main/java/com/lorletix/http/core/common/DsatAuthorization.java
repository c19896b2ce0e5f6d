/*
 * Defines the internal header that marks a request as needing a DSAT token.
 */
package com.lorletix.http.core.common;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class DsatAuthorization {
  public static final String INTERNAL_HEADER_REQUIRES_DSAT = "api_requires_dsat";
  public static final String INTERNAL_PARAMETER_HEADER = "Internal-Authorization-Parameter";
  /**
   * Joined as "Internal-Authorization-Parameter:api_requires_dsat" in name:value form;
   * AuthorizationInterceptor reads this exact value to choose the DSAT path.
   */
  public static final String ENABLE = INTERNAL_PARAMETER_HEADER + ":" + INTERNAL_HEADER_REQUIRES_DSAT;
}
