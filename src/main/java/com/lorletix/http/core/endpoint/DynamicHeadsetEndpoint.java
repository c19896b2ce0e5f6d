/*
 * Supplies a Retrofit endpoint whose URL comes from a public mutable field, so callers can change
 * the target by assigning it.
 */
package com.lorletix.http.core.endpoint;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

import retrofit.Endpoint;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class DynamicHeadsetEndpoint implements Endpoint {
  public static final String TAG = DynamicHeadsetEndpoint.class.getSimpleName();

  /**
   * Null until assigned; getUrl returns it unchanged.
   */
  @Nullable public String url;

  public DynamicHeadsetEndpoint() {}

  public DynamicHeadsetEndpoint(int i) {}

  @Override
  public final String getName() {
    return TAG;
  }

  @Override
  @Nullable
  public final String getUrl() {
    return url;
  }
}
