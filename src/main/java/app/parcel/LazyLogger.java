package app.parcel;

import com.google.common.annotations.GwtCompatible;

import java.util.logging.Logger;

/**
 * Lazily creates a logger named after the owner class. The logger is created at most once, under
 * a lock, and kept in a volatile field.
 */
@GwtCompatible
public final class LazyLogger {
  public volatile Logger _logger;
  public final Object lock = CollectionUtils2.newLock();
  public final String loggerName;

  public LazyLogger(Class<?> ownerOfLogger) {
    this.loggerName = ownerOfLogger.getName();
  }

  public final Logger getLogger() {
    Logger logger = this._logger;
    // Double-checked locking: after the first creation, the volatile read skips the lock. The
    // second read under the lock stops two racing threads from both creating the logger.
    if (logger == null) {
      synchronized (lock) {
        logger = this._logger;
        if (logger == null) {
          this._logger = logger = Logger.getLogger(loggerName);
        }
      }
    }
    return logger;
  }
}
