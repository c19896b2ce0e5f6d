/*
 * Waiter list node; the no-argument constructor stores the current thread through
 * FutureSettings.ATOMIC_HELPER, while SENTINEL uses the int constructor and leaves thread and next
 * null.
 */
package app.parcel;

import javax.annotation.CheckForNull;

public final class WaiterSlot {
  public static final WaiterSlot SENTINEL = new WaiterSlot(0);

  @CheckForNull public volatile Thread thread;
  @CheckForNull public volatile WaiterSlot next;

  /** Constructor for SENTINEL, avoids use of ATOMIC_HELPER */
  public WaiterSlot(int unused) {}

  public WaiterSlot() {
    FutureSettings.ATOMIC_HELPER.setThread(this, Thread.currentThread());
  }
}
