/*
 * String helpers that append onto the caller's builder and return its whole content, plus a runner
 * that executes on the main thread either directly or by posting.
 */
package shared;

import android.os.Handler;
import android.os.Looper;

/** Message building and main-thread execution. */
public final class OutlinedCalls {
    private OutlinedCalls() {}

    public static String buildMessage(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String appendAndBuild(String end, StringBuilder builder) {
        return builder.append(end).toString();
    }

    /** Runs {@code task} now when on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // A posted task runs later on the main thread, after this method has returned.
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
