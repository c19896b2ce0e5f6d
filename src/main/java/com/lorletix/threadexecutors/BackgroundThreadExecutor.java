/*
 * Runs tasks on a cached thread pool that starts with no threads, adds a thread for a task when no
 * idle thread can take it, and ends idle threads after 60 seconds. execute forwards tasks to the
 * pool until the pool is shut down; after that, tasks are logged and dropped. Rejected tasks go
 * through a handler that logs a reason and then throws. Tasks that are Futures have their failures
 * rethrown after they run.
 */
package com.lorletix.threadexecutors;

import app.parcel.BooleanUtils;
import app.parcel.CollectionUtils;
import app.parcel.ContextKey;
import app.parcel.Throwers;

import android.content.Context;
import android.util.Log;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.ScopedOn;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ScopedOn(Context.class)
@Nullsafe(Nullsafe.Mode.LOCAL)
public class BackgroundThreadExecutor implements Executor {
  public static final String TAG = "BackgroundThreadExecutor";

  public static final int SHUTDOWN_TIMEOUT_MS = 4000;

  public static final Map<ContextKey, BackgroundThreadExecutor> sInstances =
      CollectionUtils.createMap();

  @Deprecated public static BackgroundThreadExecutor sLegacyInstance;

  public final ExecutorService mExecutorService;

  // Whether this instance has been destroyed.
  public volatile boolean mIsDestroyed;

  public BackgroundThreadExecutor() {
    // The SynchronousQueue holds nothing, so each task goes straight to an idle thread or to a new
    // one; with a maximum of Integer.MAX_VALUE, the pool itself puts no cap on threads.
    mExecutorService =
        new CustomThreadPoolExecutor(
            new CustomRejectedExecutionHandler(),
            new SynchronousQueue<Runnable>(),
            TimeUnit.SECONDS /* keepAliveTime for new threads */);
    mIsDestroyed = false;
  }

  /**
   * Never completes normally; it throws whatever Throwers.createAndThrow produces.
   */
  public static final void throwUnsupported() {
    throw Throwers.createAndThrow();
  }

  @Override
  public final synchronized void execute(Runnable task) {
    // Refuse to execute tasks once the executor service is shut down.
    if (mExecutorService.isShutdown()) {
      // The task is not run and no exception reaches the caller; this log line is the only trace
      // of it.
      Log.e(
          TAG,
          BooleanUtils.buildMessage(
              task,
              "Refusing to execute task because BackgroundThreadExecutor instance is destroyed: ",
              CollectionUtils.newBuilder()));
      return;
    }
    mExecutorService.execute(task);
  }

  public static class CustomThreadPoolExecutor extends ThreadPoolExecutor {
    public CustomThreadPoolExecutor(
        CustomRejectedExecutionHandler handler,
        BlockingQueue<Runnable> synchronousQueue,
        TimeUnit timeUnit) {
      super(
          0, // corePoolSize
          Integer.MAX_VALUE, // maximumPoolSize
          60L, // keepAliveTime
          timeUnit,
          synchronousQueue,
          handler); // handler
    }

    @Override
    public final void afterExecute(Runnable runnable, Throwable throwable) {
      // A Future keeps its task's exception until get() is called; rethrow it here.
      if (runnable instanceof Future<?>) {
        // get() returns at once here because the task has already finished; the cause of an
        // ExecutionException is wrapped and thrown on the worker thread.
        try {
          ((Future<?>) runnable).get();
        } catch (CancellationException | InterruptedException ignored) {
          // Cancelled or interrupted tasks are ignored.
        } catch (ExecutionException e) {
          throw CollectionUtils.newException(
              "Unhandled exception in task submitted to BackgroundThreadExecutor",
              e.getCause());
        }
      }
    }
  }

  public static class CustomRejectedExecutionHandler implements RejectedExecutionHandler {

    public final RejectedExecutionHandler delegate = new ThreadPoolExecutor.AbortPolicy();

    @Override
    public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
      // Picks a reason in this order: the executor is shut down, then a failed offer to the queue,
      // then saturation. The second test calls offer, which hands the task to the queue if a
      // thread is waiting to take one.
      String reason;
      StringBuilder builder;
      if (executor.isShutdown()) {
        builder = BooleanUtils.newBuilder("Task was rejected because ");
        reason = "the executor is shut down";
      } else if (!executor.getQueue().offer(task)) {
        builder = CollectionUtils.newBuilder();
        builder.append("Task was rejected because ");
        reason = "the task queue is full";
      } else {
        builder = CollectionUtils.newBuilder();
        builder.append("Task was rejected because ");
        reason = "the executor is saturated";
      }
      String message = BooleanUtils.finishMessage(reason, builder);
      Log.e(TAG, message);
      // AbortPolicy throws RejectedExecutionException, so after logging, the rejection still
      // reaches the caller of execute.
      delegate.rejectedExecution(task, executor);
    }
  }
}
