/*
 * Abstract Callback holding a UiThreadExecutor reference and a ContextKey, with no other members.
 */
package com.lorletix.threadexecutors;

import app.parcel.Callback;
import app.parcel.ContextKey;

public abstract class UiThreadExecutor$$ExternalSyntheticLambda1 implements Callback {
  public UiThreadExecutor executor;
  public ContextKey contextKey;
}
