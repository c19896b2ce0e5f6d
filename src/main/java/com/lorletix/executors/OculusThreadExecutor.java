/*
 * Runs tasks on a scheduled pool of four threads and, through a nested executor, on the main
 * thread. Each instance builds its own pool and its own UI executor, so two instances never share
 * threads. execute hands every command straight to the pool, and UiThreadExecutor.execute posts it
 * to the main-thread handler.
 */
package com.lorletix.executors;

import app.parcel.BooleanUtils;
import parcel.ListeningScheduledDecorator;
import parcel.ListeningScheduledService;

import android.os.Handler;

import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class OculusThreadExecutor implements Executor {
   public static final int DEFAULT_MAXIMUM_POOL_SIZE = 4;
   public static @Nullable OculusThreadExecutor sInstance;
   public final ListeningScheduledService mExecutorService;
   public final OculusThreadExecutor.UiThreadExecutor mUiThreadExecutor = new OculusThreadExecutor.UiThreadExecutor();

   /**
    * Delegates to the int constructor, so both constructors yield the same four-thread pool.
    */
   public OculusThreadExecutor() {
      this(4);
   }

   // The argument is not used; the pool always has four threads.
   public OculusThreadExecutor(int unused) {
      ScheduledExecutorService service = Executors.newScheduledThreadPool(DEFAULT_MAXIMUM_POOL_SIZE);
      // The instanceof test keeps a pool that already listens as it is and wraps any other, so
      // mExecutorService always has the listening type.
      this.mExecutorService = service instanceof ListeningScheduledService ? (ListeningScheduledService) service : new ListeningScheduledDecorator(service);
   }

   @Override
   public final void execute(Runnable command) {
      this.mExecutorService.execute(command);
   }

   public static class UiThreadExecutor implements Executor {
      /**
       * Fetched once when the executor is built; tasks posted to it run one at a time on the main
       * looper.
       */
      public final Handler mHandler = BooleanUtils.mainThreadHandler();

      @Override
      public final void execute(Runnable command) {
         this.mHandler.post(command);
      }
   }
}
