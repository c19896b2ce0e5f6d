/*
 * Keeps process-wide native loading state in static fields that the application fills at start,
 * and loads libraries by name. isInitialized counts a non-null soSources as initialized, and
 * loadLibrary chooses between a delegate and the system loader on each call.
 */
package app.parcel;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.Nullable;

/** State of native library loading, filled in by the application at start. */
public final class NativeLibLoader {
  public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  public static final AtomicInteger initCount = new AtomicInteger();
  /** The prepared sources in search order; null until initialized. */
  public static SoSource[] soSources;
  public static boolean soLoaderEnabled = true;
  /** 0 unknown, 1 normal app, 2 system app, 3 updated system app. */
  public static int appType;
  public static int flags;
  public static Context context;
  public static ApkLocator apkLocator;
  public static SoFileUnpacker unpacker;
  @Nullable public static FileLockHolder fileLock;

  private NativeLibLoader() {}

  public static boolean isInitialized() {
    lock.readLock().lock();
    try {
      return soSources != null;
    } finally {
      lock.readLock().unlock();
    }
  }

  /** Loads lib"name".so through the registered delegate, or the system loader if none is. */
  public static void loadLibrary(String name) {
    LoaderDelegate delegate;
    synchronized (LoaderDelegateHolder.class) {
      delegate = LoaderDelegateHolder.delegate;
    }
    // The delegate is copied under the holder's monitor and used after that monitor is released,
    // so a slow or nested load never holds it.
    if (delegate == null) {
      System.loadLibrary(name);
    } else {
      delegate.loadLibrary(name);
    }
  }
}
