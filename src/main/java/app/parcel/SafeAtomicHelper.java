/*
 * Sets a waiter slot's thread by assigning its field directly.
 */
package app.parcel;

/** Uses plain volatile writes. */
public final class SafeAtomicHelper extends AtomicHelper {
    @Override
    public void setThread(WaiterSlot slot, Thread thread) {
        slot.thread = thread;
    }
}
