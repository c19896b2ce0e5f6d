/*
 * A future whose run executes the DeferredWork stored in work; running with no work set does
 * nothing.
 */
package app.parcel;

/** A future that is also the task computing its value: running it runs {@link #work}. */
public final class DeferredFuture<T> extends AbstractFuture<T> implements Runnable {
    public DeferredWork<T> work;

    public DeferredFuture() {
        super(0);
    }

    @Override
    public void run() {
        // Read once so the value that was null-checked is the one run, even if work is replaced
        // meanwhile.
        DeferredWork<T> current = work;
        if (current != null) {
            current.run();
        }
    }

    @Override
    public boolean set(T value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }
}
