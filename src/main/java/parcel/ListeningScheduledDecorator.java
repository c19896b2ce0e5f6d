package parcel;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ScheduledExecutorService;

/** Makes a plain scheduled executor a {@link ListeningScheduledService}. */
public final class ListeningScheduledDecorator implements ListeningScheduledService {
    public final ListeningScheduledExecutorService delegate;

    public ListeningScheduledDecorator(ScheduledExecutorService service) {
        this.delegate = MoreExecutors.listeningDecorator(service);
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
