/*
 * Runs tasks for the main thread. A caller already on the main looper runs the task inline, and
 * any other caller posts it to a Handler. Tasks are refused and logged once mIsDestroyed is true.
 */
package com.lorletix.threadexecutors;

import app.parcel.BooleanUtils;
import app.parcel.CollectionUtils;
import app.parcel.ContextKey;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.ScopedOn;

import java.util.Map;
import java.util.concurrent.Executor;

@ScopedOn(Context.class)
@Nullsafe(Nullsafe.Mode.LOCAL)
public class UiThreadExecutor implements Executor {
  public static final String TAG = "UiThreadExecutor";

  public static final Map<ContextKey, UiThreadExecutor> sInstances = CollectionUtils.createMap();

  @Deprecated public static UiThreadExecutor sLegacyInstance;

  public final Handler mHandler;

  // Whether this instance has been destroyed; tasks are refused afterwards.
  public volatile boolean mIsDestroyed;

  public UiThreadExecutor() {
    mHandler = BooleanUtils.createHandler();
    mIsDestroyed = false;
  }

  @Override
  public final synchronized void execute(Runnable task) {
    if (mIsDestroyed) {
      Log.e(
          TAG,
          BooleanUtils.buildMessage(
              task,
              "Refusing to execute task because UiThreadExecutor instance is destroyed: ",
              CollectionUtils.newBuilder()));
      return;
    }
    // Inline tasks run inside this synchronized method while the instance lock is held. They can
    // run before tasks posted earlier that the handler has not yet run.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      mHandler.post(task);
    }
  }
}
