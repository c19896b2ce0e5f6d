/*
 * Shared throttle state: a rate, two byte counts and an allocation timestamp, all guarded by one
 * reentrant lock and its condition.
 */
package com.lorletix.http.core.util;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Shared throttle state; ThrottledSink reads and updates these fields only while holding lock.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class Throttler {
  private static final int ANDROID_SMALL_BUFFER_SIZE = 1024 * 8;
  private static final int ANDROID_LARGE_BUFFER_SIZE = 1024 * 256;

  /**
   * Created from lock, so a thread must hold lock before it awaits or signals this condition.
   */
  public final Condition condition;
  public long mAllocatedUntil;
  public long mBytesPerSecond;
  public long mMaxByteCount;
  public final ReentrantLock lock;
  public long mWaitByteCount;

  public Throttler() {
    mBytesPerSecond = 0;
    mWaitByteCount = ANDROID_SMALL_BUFFER_SIZE;
    mMaxByteCount = ANDROID_LARGE_BUFFER_SIZE;
    lock = new ReentrantLock();
    condition = lock.newCondition();
    // Starts at construction time in System.nanoTime units, which mean something only when
    // compared with other nanoTime readings, not with wall-clock time.
    mAllocatedUntil = System.nanoTime();
  }

  public static final void unsupportedStatic() {
    throw Throwers.createAndThrow();
  }

  private final void unsupported() {
    throw Throwers.createAndThrow();
  }
}
