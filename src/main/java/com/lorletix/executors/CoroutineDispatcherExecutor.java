/*
 * Abstract Executor that carries a delegate executor and a handler per instance, plus three static
 * slots typed as this class, named for default, IO and main.
 */
package com.lorletix.executors;

import android.os.Handler;

import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.Executor;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class CoroutineDispatcherExecutor implements Executor {
   public static CoroutineDispatcherExecutor sInstanceDefault;
   public static CoroutineDispatcherExecutor sInstanceIO;
   public static CoroutineDispatcherExecutor sInstanceMain;
   public Executor mExecutor;
   public Handler mHandler;
}
