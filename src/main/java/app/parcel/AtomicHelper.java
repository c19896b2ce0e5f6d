/*
 * Abstract strategy: each subclass decides how setThread stores the thread.
 */
package app.parcel;

/** Writes the waiting thread into a waiter slot. */
public abstract class AtomicHelper {
    public abstract void setThread(WaiterSlot slot, Thread thread);
}
