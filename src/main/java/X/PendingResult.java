package X;

import java.util.concurrent.Future;

/** The result of work that completes later. */
public interface PendingResult<T> extends Future<T> {}
