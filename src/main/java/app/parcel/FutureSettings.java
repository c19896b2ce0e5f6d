/*
 * Copies AbstractFuture's two static settings once, when this class initializes; later reads see
 * those values.
 */
package app.parcel;

/** The future settings, as read by the waiter slots and cancellation records. */
public final class FutureSettings {
    private FutureSettings() {}

    public static final AtomicHelper ATOMIC_HELPER = AbstractFuture.ATOMIC_HELPER;
    public static final boolean GENERATE_CANCELLATION_CAUSES = AbstractFuture.GENERATE_CANCELLATION_CAUSES;
}
