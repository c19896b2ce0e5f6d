/*
 * Abstract Callback that carries one ContextKey field and declares nothing else.
 */
package com.lorletix.threadexecutors;

import app.parcel.Callback;
import app.parcel.ContextKey;

public abstract class BackgroundThreadExecutor$$ExternalSyntheticLambda0 implements Callback {
  public ContextKey contextKey;
}
