/*
 * Sets a waiter slot's thread through a field updater bound to that class's thread field, which
 * must be volatile or building the updater fails.
 */
package app.parcel;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Uses field updaters, whose lazySet is cheaper than a volatile write. */
public final class ReflectionAtomicHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "thread");
    private final AtomicReferenceFieldUpdater<WaiterSlot, Thread> slotThreadUpdater =
            AtomicReferenceFieldUpdater.newUpdater(WaiterSlot.class, Thread.class, "thread");

    @Override
    public void setThread(WaiterSlot slot, Thread thread) {
        // lazySet orders this write after earlier writes but does not force it to be seen by other
        // threads at once.
        slotThreadUpdater.lazySet(slot, thread);
    }
}
