/*
 * Chooses once, when the class loads, between plain support and a CloseGuard-backed variant by
 * probing the runtime with reflection.
 */
package app.parcel;

import java.lang.reflect.Method;
import java.util.logging.Logger;

/** What the runtime offers for tracking unclosed resources. */
public class PlatformSupport {
  public static final Logger logger = Logger.getLogger(HttpClient.class.getName());
  public static final PlatformSupport current = detect();

  private static PlatformSupport detect() {
    try {
      Class<?> closeGuard = Class.forName("dalvik.system.CloseGuard");
      Method get = closeGuard.getMethod("get");
      Method open = closeGuard.getMethod("open", String.class);
      return new CloseGuardPlatform(new CloseGuardMethods(get, open));
    } catch (ReflectiveOperationException | LinkageError e) {
      return new PlatformSupport();
    }
  }
}
