/*
 * One shared instance, logger, writes each allow or deny decision as a debug line through Log2
 * under a fixed tag.
 */
package app.parcel;

import android.content.Intent;

import javax.annotation.Nullable;

/** Logs the allow/deny decisions of the secure components. */
public final class SecurityLoggers {
  public static final SecurityLoggers logger = new SecurityLoggers();

  private static final String TAG = "SecurityLoggers";

  public void log(String component, @Nullable String detail, String decision, Intent intent) {
    // The message puts decision and intent before detail, which is not the order of the
    // parameters.
    Log2.d(TAG, "%s: %s %s (%s)", component, decision, intent, detail);
  }
}
