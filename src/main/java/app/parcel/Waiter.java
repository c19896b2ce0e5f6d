package app.parcel;

import androidx.annotation.Nullable;

public final class Waiter {
  public static final Waiter SENTINEL = new Waiter(0);

  @Nullable public volatile Thread thread;
  @Nullable public volatile Waiter next;

  /** Constructor for SENTINEL, avoids use of ATOMIC_HELPER */
  public Waiter(int unused) {}

  public Waiter() {
    AtomicHelper helper = AbstractFuture.ATOMIC_HELPER;
    Thread currentThread = Thread.currentThread();

    // A SafeAtomicHelper gets a plain volatile write; any other helper is cast to
    // ReflectionAtomicHelper, so any other type throws ClassCastException.
    if (helper instanceof SafeAtomicHelper) {
      this.thread = currentThread;
    } else {
      // the reflection helper uses lazySet instead of a volatile write
      ((ReflectionAtomicHelper) helper).threadUpdater.lazySet(this, currentThread);
    }
  }
}
