/*
 * Stateless singleton. Wall-clock time can jump when the device clock is changed, unlike uptime.
 */
package support;

/** The wall clock: {@link System#currentTimeMillis()}. */
public final class SystemTimeClock implements Clock {
  public static final SystemTimeClock INSTANCE = new SystemTimeClock();

  private SystemTimeClock() {}

  @Override
  public long now() {
    return System.currentTimeMillis();
  }
}
