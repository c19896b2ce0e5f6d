// Stand-in for the OS's diagnostics SDK: installs a message observer on the main looper.
package horizonos.os.diagnostics.utils;

import android.os.Looper;
import android.os.Message;

/** Hooks the platform's looper dispatch callbacks; only main-thread messages are forwarded. */
public final class HorizonMessageQueueLooper {
  private HorizonMessageQueueLooper() {}

  public static void setMainThreadObserver(Looper.Observer observer) {
    Looper.setObserver(
        new Looper.Observer() {
          @Override
          public Object messageDispatchStarting() {
            return isMain() ? observer.messageDispatchStarting() : null;
          }

          @Override
          public void messageDispatched(Object token, Message msg) {
            if (isMain()) {
              observer.messageDispatched(token, msg);
            }
          }

          @Override
          public void dispatchingThrewException(Object token, Message msg, Exception e) {
            if (isMain()) {
              observer.dispatchingThrewException(token, msg, e);
            }
          }
        });
  }

  private static boolean isMain() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
