/*
 * Static helpers in three groups: several names for the application context, system-service and
 * header lookups, and argument checks. The checks return their input, so a call can wrap an
 * expression.
 */
package app.parcel;

import android.app.job.JobScheduler;
import android.content.Context;

import java.util.Collections;
import java.util.Map;

/** Null and emptiness checks, plus the application context and system services. */
public final class Preconditions2 {
    private Preconditions2() {}

    public static Context appContext() {
        return AppContextHolder.getContext();
    }

    public static Context getAppContext() {
        return appContext();
    }

    public static Context getApplicationContext() {
        return appContext();
    }

    public static JobScheduler getJobScheduler(Context context) {
        return context.getSystemService(JobScheduler.class);
    }

    /** Request headers for a task download: none beyond the client's own. */
    public static Map<String, String> downloadRequestHeaders() {
        // Collections.emptyMap is immutable, so callers that need extra headers must copy it
        // first.
        return Collections.emptyMap();
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** Checks argument number {@code index} of the calling method. */
    public static <T> T checkNotNull(T value, int index) {
        // The message names the position: index 2 gives "Argument 2 must not be null".
        if (value == null) {
            throw new NullPointerException("Argument " + index + " must not be null");
        }
        return value;
    }

    public static <T> T checkNotNullParameter(T value, int index) {
        return checkNotNull(value, index);
    }

    public static <T> T checkEvent(T event, int index) {
        return checkNotNull(event, index);
    }

    public static <T> T requireValid(T value) {
        return checkNotNull(value);
    }

    public static String checkNotEmpty(String value) {
        // Null and empty both throw IllegalArgumentException, not NullPointerException. A string
        // of spaces passes, since isEmpty checks length only.
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty");
        }
        return value;
    }

    /** Checks the name of a changed parameter, which must be set. */
    public static void checkParamChange(String name, Object oldValue, Object newValue) {
        // Only the name is checked; either value may be null, so a change to or from null passes.
        checkNotNull(name);
    }
}
