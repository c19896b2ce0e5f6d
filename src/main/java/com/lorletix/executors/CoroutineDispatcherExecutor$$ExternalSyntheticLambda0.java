/*
 * Abstract Runnable that carries a dispatcher executor and a runnable in public fields.
 */
package com.lorletix.executors;

public abstract class CoroutineDispatcherExecutor$$ExternalSyntheticLambda0 implements Runnable {
   public CoroutineDispatcherExecutor dispatcher;
   public Runnable runnable;
}
