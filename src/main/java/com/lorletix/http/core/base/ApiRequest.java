/*
 * Base request type carrying an optional callback for the server's response; the callback is
 * transient, so serializers that honor that modifier leave it out.
 */
package com.lorletix.http.core.base;

import com.facebook.annotations.OkToExtend;
import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

/** Base API Request Class. */
@Nullsafe(Nullsafe.Mode.LOCAL)
@OkToExtend
public class ApiRequest<T> {

  /** Callback for handling server response. */
  @Nullable
  public transient ApiCallback<T> mCallback;

  public ApiRequest() {}

}
