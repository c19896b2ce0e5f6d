/*
 * Reports analytics events to the platform telemetry service, tagging each with the calling
 * package name taken from the process name.
 */
package app.parcel;

import android.app.Application;
import android.util.Log;

import horizonos.os.telemetry.TelemetryManager;

public final class UnifiedTelemetryLogger implements EventLogger2 {
    public String packageName;

    public UnifiedTelemetryLogger() {
        String currentProcessName = Application.getProcessName();
        // A process name with a colon keeps only the part before the first one: "app.main:sync"
        // gives "app.main".
        packageName = currentProcessName.contains(":")
                ? currentProcessName.split(":")[0]
                : currentProcessName;
    }

    @Override // app.parcel.EventLogger2
    public final void logEvent(AnalyticsEvent event, boolean isCritical) {
        if (!(event instanceof PlatformAnalyticsEvent)) {
            throw CommonHelpers.invalidArgument("event is not an AnalyticsEvent");
        }
        PlatformAnalyticsEvent platformEvent = (PlatformAnalyticsEvent) event;
        // Events not marked reportable are dropped silently; no telemetry call is made.
        boolean shouldLog = platformEvent.reportable;
        if (shouldLog) {
            // Added before the supplier is built, so the bundle carries the package name.
            event.putString("utl_logging_package", packageName);
            int eventType = isCritical ? 120001 : 120000;
            EventBundleSupplier bundleSupplier = new EventBundleSupplier();
            bundleSupplier.event = platformEvent;

            int returnCode = TelemetryManager.reportPlatformEvent(eventType, bundleSupplier);
            // A nonzero status is only logged as an error; the caller gets no exception.
            if (returnCode != 0) {
                Log.e("CoresdkUnifiedTelemetryLogger",
                        StringHelpers.concatInt("reportEvent failed with status: ", CommonHelpers.newStringBuilder(), returnCode));
            }
        }
    }

    /**
     * This form leaves packageName null.
     */
    public UnifiedTelemetryLogger(int i) {}

    /** Same as {@link #logEvent}. */
    public final void log(AnalyticsEvent event, boolean isCritical) {
        logEvent(event, isCritical);
    }
}
