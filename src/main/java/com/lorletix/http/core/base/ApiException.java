package com.lorletix.http.core.base;

import com.facebook.infer.annotation.Nullsafe;

/** Base API Exception Class. */
@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class ApiException extends Exception {

  /** The API Error associated with this Exception, if any. */
  public ApiError mApiError;
}
