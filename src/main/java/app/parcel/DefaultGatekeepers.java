/*
 * Implements QuickPerformanceLoggerGKs by answering false to both the app-id-based config with
 * sampling fallback query and the sampling fallback query; the int constructor ignores its
 * argument.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.quicklog.QuickPerformanceLoggerGKs;

/**
 * Gatekeepers with every check turned off.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class DefaultGatekeepers implements QuickPerformanceLoggerGKs {
  public DefaultGatekeepers() {}

  @Override
    public final boolean isAppIdBasedConfigWithSamplingFallbackEnabled() {
      return false;
  }

  @Override
    public final boolean isSamplingFallbackEnabled() {
      return false;
  }

  public DefaultGatekeepers(int unused) {}
}
