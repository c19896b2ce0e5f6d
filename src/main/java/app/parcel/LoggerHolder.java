/*
 * Created once when the class initializes and shared by every reader of logger.
 */
package app.parcel;

/** Holds the process-wide content provider usage logger. */
public final class LoggerHolder {
  public static final UsageLogger logger = new UsageLogger();

  private LoggerHolder() {}
}
