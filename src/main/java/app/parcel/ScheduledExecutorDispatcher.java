/*
 * Passes the scheduled executor to ExecutorDispatcher unchanged and adds no behavior of its own.
 */
package app.parcel;

import java.util.concurrent.ScheduledExecutorService;

/** A coroutine dispatcher over a scheduled executor. */
public class ScheduledExecutorDispatcher extends ExecutorDispatcher {
    public ScheduledExecutorDispatcher(ScheduledExecutorService executor) {
        super(executor);
    }
}
