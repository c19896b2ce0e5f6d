/*
 * Base for receivers of one auth task's outcome. It holds the optional Handler to deliver on and
 * the optional callback to deliver to; subclasses carry out the delivery.
 */
package com.lorletix.authapi;

import android.os.Handler;

import javax.annotation.Nullable;

/** Receives the outcome of one auth task, on handler when one is given. */
public abstract class AuthTaskReceiver<R, E extends AuthError> {
  @Nullable public final Handler mHandler;
  @Nullable public final AuthResultCallback<R, E> mCallback;

  protected AuthTaskReceiver(@Nullable Handler handler, @Nullable AuthResultCallback<R, E> callback) {
    mHandler = handler;
    mCallback = callback;
  }
}
