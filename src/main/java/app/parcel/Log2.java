/*
 * Filters log calls by a shared minimum level, formats the message with Locale.US when arguments
 * are given, appends a stack trace when there is a Throwable, and writes one entry through
 * android.util.Log.println. Every named form calls v, d, i, w or e, and those feed the private
 * println. The nested Delegate holds the level and offers debug and error writes that skip
 * formatting.
 */
package app.parcel;

import android.os.Build;
import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The app's logger over android.util.Log. Every form takes (tag, message or format, args...);
 * a Throwable as the last argument (or before the message) is logged with its stack trace.
 */
public final class Log2 {

  /** Level check and direct writes, shared by all forms. */
  public static final class Delegate {
    /**
     * Volatile, so a level set by init on one thread is seen by log calls on other threads; until
     * init runs the level stays VERBOSE and everything passes.
     */
    public volatile int minimumLevel = Log.VERBOSE;

    public boolean isLoggable(int level) {
      // Android's levels rise from VERBOSE (2) to ERROR (6). With an INFO (4) minimum, DEBUG (3)
      // is dropped and WARN (5) passes.
      return level >= minimumLevel;
    }

    public void debug(String tag, String msg, Throwable tr) {
      // Passes null args, so msg is printed as it is and a '%' in it needs no escaping.
      println(Log.DEBUG, tag, tr, msg, null);
    }

    public void logDebug(String tag, String msg, Throwable tr) {
      debug(tag, msg, tr);
    }

    public void error(String tag, String msg, Throwable tr) {
      println(Log.ERROR, tag, tr, msg, null);
    }
  }

  public static final Delegate sDelegate = new Delegate();
  /**
   * Both names refer to one object, so a level change made through either one applies to every log
   * call.
   */
  public static final Delegate logger = sDelegate;

  private Log2() {}

  /** User builds of the OS log from INFO up; other builds log everything. */
  public static void init() {
    sDelegate.minimumLevel = "user".equals(Build.TYPE) ? Log.INFO : Log.VERBOSE;
  }

  private static void println(int level, String tag, Throwable tr, String fmt, Object[] args) {
    // The level is checked before any formatting, so filtered calls skip String.format and the
    // stack trace text.
    if (!sDelegate.isLoggable(level)) {
      return;
    }
    // String.valueOf makes a null message log as "null".
    String msg = String.valueOf(fmt);
    if (args != null && args.length > 0) {
      // An explicit tr takes precedence; otherwise a trailing Throwable is used. It also stays in
      // args, and String.format ignores surplus arguments, so e(tag, "lost %s", id, ex) logs "lost
      // " followed by id, and then ex's trace.
      if (tr == null && args[args.length - 1] instanceof Throwable) {
        tr = (Throwable) args[args.length - 1];
      }
      try {
        // Locale.US keeps digits and decimal separators the same on every device. A bad pattern,
        // such as "%d" with a String argument, throws an IllegalFormatException subclass, and the
        // unformatted text is kept.
        msg = String.format(Locale.US, msg, args);
      } catch (IllegalFormatException e) {
        // keep the unformatted message
      }
    }
    if (tr != null) {
      // The trace goes into the same log entry, after a newline.
      msg = msg + '\n' + Log.getStackTraceString(tr);
    }
    Log.println(level, tag, msg);
  }

  // VERBOSE
  public static void v(String tag, String msg, Object... args) {
    println(Log.VERBOSE, tag, null, msg, args);
  }

  public static void verbose(String tag, String msg, Object... args) {
    v(tag, msg, args);
  }

  public static void verbosef(String tag, String fmt, Object... args) {
    v(tag, fmt, args);
  }

  public static void verboseFormat(String tag, String fmt, Object... args) {
    v(tag, fmt, args);
  }

  // DEBUG
  public static void d(String tag, String msg, Object... args) {
    println(Log.DEBUG, tag, null, msg, args);
  }

  public static void debug(String tag, String msg, Object... args) {
    d(tag, msg, args);
  }

  public static void debugf(String tag, String fmt, Object... args) {
    d(tag, fmt, args);
  }

  public static void debugFormat(String tag, String fmt, Object... args) {
    d(tag, fmt, args);
  }

  public static void dFormat(String tag, String fmt, Object... args) {
    d(tag, fmt, args);
  }

  public static void dFormatArray(String tag, String fmt, Object... args) {
    d(tag, fmt, args);
  }

  public static void d2(String tag, String fmt, Object... args) {
    d(tag, fmt, args);
  }

  public static void logDebug(String tag, String msg, Object... args) {
    d(tag, msg, args);
  }

  public static void log(String tag, String msg, Object... args) {
    d(tag, msg, args);
  }

  public static void logf(String tag, String fmt, Object... args) {
    d(tag, fmt, args);
  }

  public static void logfArgs(String tag, String fmt, Object... args) {
    d(tag, fmt, args);
  }

  public static void logFormat(String tag, String fmt, Object... args) {
    d(tag, fmt, args);
  }

  public static void logFormatted(String tag, String fmt, Object... args) {
    d(tag, fmt, args);
  }

  public static void f(String tag, String fmt, Object... args) {
    d(tag, fmt, args);
  }

  // INFO
  public static void i(String tag, String msg, Object... args) {
    println(Log.INFO, tag, null, msg, args);
  }

  public static void info(String tag, String msg, Object... args) {
    i(tag, msg, args);
  }

  public static void infof(String tag, String fmt, Object... args) {
    i(tag, fmt, args);
  }

  public static void infoFormat(String tag, String fmt, Object... args) {
    i(tag, fmt, args);
  }

  public static void logInfo(String tag, String msg, Object... args) {
    i(tag, msg, args);
  }

  public static void logInfoFormat(String tag, String fmt, Object... args) {
    i(tag, fmt, args);
  }

  // WARN
  public static void w(String tag, String msg, Object... args) {
    println(Log.WARN, tag, null, msg, args);
  }

  public static void warn(String tag, String msg, Object... args) {
    w(tag, msg, args);
  }

  public static void warnf(String tag, String fmt, Object... args) {
    w(tag, fmt, args);
  }

  public static void warnFormat(String tag, String fmt, Object... args) {
    w(tag, fmt, args);
  }

  public static void warnThrowable(String tag, String msg, Object... args) {
    w(tag, msg, args);
  }

  public static void logWarning(String tag, String msg, Object... args) {
    w(tag, msg, args);
  }

  public static void logWarningFormat(String tag, String fmt, Object... args) {
    w(tag, fmt, args);
  }

  // ERROR, (tag, message or format, args... [, throwable])
  public static void e(String tag, String msg, Object... args) {
    // A Throwable that is in args but not last is only formatted, not traced.
    println(Log.ERROR, tag, null, msg, args);
  }

  public static void error(String tag, String msg, Object... args) {
    e(tag, msg, args);
  }

  public static void errorWithThrowable(String tag, String msg, Object... args) {
    e(tag, msg, args);
  }

  public static void logError(String tag, String msg, Object... args) {
    e(tag, msg, args);
  }

  public static void logErrorFormat(String tag, String fmt, Object... args) {
    e(tag, fmt, args);
  }

  public static void logException(String tag, String msg, Object... args) {
    e(tag, msg, args);
  }

  public static void logMessage(String tag, String msg, Object... args) {
    e(tag, msg, args);
  }

  public static void reportException(String tag, String msg, Object... args) {
    e(tag, msg, args);
  }

  // ERROR, (tag, throwable, message)
  public static void e(String tag, Throwable tr, String msg) {
    // args is null here, so msg is never formatted, and a Throwable passed as the second argument
    // always selects this overload over the varargs e.
    println(Log.ERROR, tag, tr, msg, null);
  }

  public static void E(String tag, Throwable tr, String msg) {
    e(tag, tr, msg);
  }

  public static void error(String tag, Throwable tr, String msg) {
    e(tag, tr, msg);
  }

  public static void errorFormat(String tag, Throwable tr, String msg) {
    e(tag, tr, msg);
  }

  public static void errorWithCause(String tag, Throwable tr, String msg) {
    e(tag, tr, msg);
  }

  public static void errorWithThrowable(String tag, Throwable tr, String msg) {
    e(tag, tr, msg);
  }

  public static void logError(String tag, Throwable tr, String msg) {
    e(tag, tr, msg);
  }

  public static void logException(String tag, Throwable tr, String msg) {
    e(tag, tr, msg);
  }

  public static void reportError(String tag, Throwable tr, String msg) {
    e(tag, tr, msg);
  }
}
