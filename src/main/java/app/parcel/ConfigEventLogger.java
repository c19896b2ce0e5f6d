/*
 * Writes one debug line per client call through Log2.d, giving the API, the name, a detail and
 * whether the call succeeded.
 */
package app.parcel;

/** Logs the outcome of a device-config client call (API, param or config name, detail). */
public final class ConfigEventLogger {
  private static final String TAG = "ConfigEventLogger";

  private ConfigEventLogger() {}

  public static void log(String api, String name, String detail, boolean success) {
    Log2.d(TAG, "%s(%s): %s, success=%b", api, name, detail, success);
  }

  public static void logResult(String api, String name, String source, boolean success) {
    // The source is logged in the detail slot; logFetch does the same.
    log(api, name, source, success);
  }

  public static void logFetch(String api, String name, String source, boolean success) {
    log(api, name, source, success);
  }
}
