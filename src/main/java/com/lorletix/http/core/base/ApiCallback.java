/*
 * Holds a retrofit callback's response, error, completion flag and pause flag; its only
 * constructor always ends in a throw from Throwers.createAndThrow, so it cannot be instantiated as
 * shown.
 */
package com.lorletix.http.core.base;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;

import retrofit.Callback;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class ApiCallback<T> implements Callback<T> {

  /** The response from the API. */
  public T mResponse;

  /** The ApiError from the API. */
  public ApiError mError;

  /** Whether the transaction is finished. */
  public boolean mIsComplete;

  /** Whether the callback chain has been paused. */
  public boolean mIsPaused;

  public ApiCallback() {
    throw Throwers.createAndThrow();
  }
}
