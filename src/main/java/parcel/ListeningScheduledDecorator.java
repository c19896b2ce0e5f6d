/*
 * Adapts a plain ScheduledExecutorService to ListeningScheduledService. It wraps the service once
 * with Guava's listening decorator and forwards both calls to that wrapper, so scheduled work
 * returns futures that listeners can attach to.
 */
package parcel;

import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Makes a plain scheduled executor a {@link ListeningScheduledService}. */
public final class ListeningScheduledDecorator implements ListeningScheduledService {
    /**
     * Tasks run on the wrapped service's threads, and that service's lifecycle stays with its
     * original owner.
     */
    public final ListeningScheduledExecutorService delegate;

    public ListeningScheduledDecorator(ScheduledExecutorService service) {
        this.delegate = MoreExecutors.listeningDecorator(service);
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return delegate.schedule(command, delay, unit);
    }
}
