/*
 * Adds two static settings to Guava's AbstractFuture; both are fixed when the class loads and
 * shared by every subclass.
 */
package app.parcel;

/** Base of the app's futures: Guava's AbstractFuture plus the settings its waiters read. */
public abstract class AbstractFuture<V> extends com.google.common.util.concurrent.AbstractFuture<V> {
    /** Whether a cancelled future records where it was cancelled. */
    public static final boolean GENERATE_CANCELLATION_CAUSES =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));

    /** Field updaters when the runtime allows them, plain volatile writes otherwise. */
    public static final AtomicHelper ATOMIC_HELPER;

    static {
        AtomicHelper helper;
        // If building the reflective helper throws any runtime exception or error,
        // SafeAtomicHelper is used instead, so that failure does not stop the class from loading.
        try {
            helper = new ReflectionAtomicHelper();
        } catch (RuntimeException | Error e) {
            helper = new SafeAtomicHelper();
        }
        ATOMIC_HELPER = helper;
    }

    /**
     * The int is ignored; it only gives subclasses a constructor to call, as super(0) does.
     */
    protected AbstractFuture(int unused) {}
}
