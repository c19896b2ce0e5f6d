/*
 * Abstract Runnable holding one ContextKey field and no other members.
 */
package com.lorletix.threadexecutors;

import app.parcel.ContextKey;

public abstract class UiThreadExecutor$$ExternalSyntheticLambda0 implements Runnable {
  public ContextKey contextKey;
}
