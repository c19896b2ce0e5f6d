/*
 * Calls the factory on each run and completes future with its value or with any Throwable it
 * throws.
 */
package app.parcel;

/** Completes a future with what a factory makes, or with the factory's failure. */
public final class DeferredWork<T> implements Runnable {
    public final Factory<T> factory;
    public final DeferredFuture<T> future;

    public DeferredWork(Factory<T> factory, DeferredFuture<T> future) {
        this.factory = factory;
        this.future = future;
    }

    @Override
    public void run() {
        // A future that is already done is left as it is, and the factory is skipped.
        if (future.isDone()) {
            return;
        }
        try {
            future.set(factory.create());
        } catch (Throwable t) {
            future.setException(t);
        }
    }
}
