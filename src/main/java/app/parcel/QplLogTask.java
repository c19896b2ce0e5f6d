/*
 * Runnable that logs one quicklog event and then completes a future with it. run first asks the
 * owner's sampler state to sample the event, then, for each provider entry whose gate is YES, or
 * for every entry when QplConfig is enabled, renders the event as JSON and writes it to the log in
 * chunks. When QplConfig is enabled it also appends a second JSON rendering to the file at
 * QplConfig.path. The future is set in a finally block, so it completes even if logging throws.
 */
package app.parcel;

import android.util.Log;

import com.facebook.common.util.TriState;
import com.facebook.quicklog.QuickEventImpl;
import com.facebook.quicklog.QuicklogNameProvider;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class QplLogTask implements Runnable {
  public final QuickLogLogger owner;
  public final QuickEventImpl event;
  public final SettableFuture future;

  public QplLogTask(QuickEventImpl event, QuickLogLogger owner, SettableFuture future) {
    this.owner = owner;
    this.event = event;
    this.future = future;
  }

  @Override
  public final void run() {
    QuickLogLogger owner = this.owner;
    QuickEventImpl event = this.event;
    SettableFuture future = this.future;
    try {
      // When the owner has no sampler state, sampling is skipped and logging still proceeds.
      EventSampler qLogStateState = QuickLogLogger.getState(owner).state;
      // Sample by the marker info's ids when present, else by the event's marker id
      if(qLogStateState != null) {
        MarkerInfo markerInfo = event.A0C;
        long samplingRes = 0;
        if (markerInfo == null) {
          samplingRes = qLogStateState.sample(event.getMarkerId(), 0);
        } else {
          // Results are OR-ed, so a nonzero result from either id makes samplingRes nonzero; for
          // example 0 and 4 give 4.
          samplingRes |= qLogStateState.sample(markerInfo.markerId, 0);
          samplingRes |= qLogStateState.sample(markerInfo.instanceId, 0);
        }
        if (samplingRes != 0) {
          final PerformanceProvider[] performanceProviders = qLogStateState.providers;
          if (performanceProviders != null) {
            for (int i = 0; i < performanceProviders.length; i++) {}
          }
        }
      }
      // Nothing below reads samplingRes, so every entry is checked whatever the sampling outcome.
      ComponentProvider[] providers = owner.providers;
      if (providers != null) {
        int length = providers.length;
        for (int index = 0; index < length; index++) {
          // Each provider is cast to ProviderEntry; any other ComponentProvider type would throw
          // ClassCastException here.
          ProviderEntry entry = (ProviderEntry) providers[index];
          if (QplConfig.isEnabled() || entry.gate.get() == TriState.YES) {
            LazySupplier<QuicklogNameProvider> nameProvider = entry.nameProvider;
            // The true flag is used for the log output; the file write below calls toJson again
            // with false.
            String json = ProviderEntry.toJson(event, nameProvider, true);
            // Holding the entry's lock keeps this event's chunks contiguous relative to other
            // threads logging under the same entry.
            synchronized (entry) {
              // Log the json in chunks of 1000 characters
              int data = json.length();
              // Ceiling division: a 2500-character json gives n = 3, chunks 0–1000, 1000–2000 and
              // 2000–2500; an empty json gives n = 0 and no chunk lines.
              int n = (data + 1000 - 1) / 1000;
              for (int chunk = 0; chunk < n; chunk++) {
                Log2.log("QuickPerformanceLoggerImpl",
                    (chunk > 0 ? "..." : "") + json.substring(chunk * 1000, Math.min((chunk + 1) * 1000, data)));
              }
            }
            // Logged even when json was empty and no chunk was written.
            Log2.log("QuickPerformanceLoggerImpl", "EndQPLSentJson");
            if (QplConfig.isEnabled()) {
              synchronized (entry) {
                // An empty path turns off file output; the labeled block lets a failed mkdirs skip
                // the write with break.
                String path = QplConfig.path;
                writeToFile:
                if (!path.equals("")) {
                  File file = new File(path);
                  File directory = file.getParentFile();
                  // Missing parent directories are created first; directory is null for a bare
                  // file name, which FileWriter then resolves against the working directory.
                  if (directory != null && !directory.exists()) {
                    boolean mkdirSuccess = directory.mkdirs();
                    if (!mkdirSuccess) {
                      Log.w("QuickPerformanceLoggerImpl", "Failed to create directory for QPL Events: " + directory.getPath());
                      break writeToFile;
                    }
                    Log.i("QuickPerformanceLoggerImpl", "Created the missing directory for QPL File Events: " + directory.getPath());
                  }
                  // Append mode adds one JSON line per event; try-with-resources closes the
                  // writer, and an IOException is logged, not rethrown.
                  try (FileWriter fileWriter = new FileWriter(file, true)) {
                    fileWriter.write(ProviderEntry.toJson(event, nameProvider, false) + "\n");
                  } catch (IOException qplFileWriterException) {
                    Log.e("QuickPerformanceLoggerImpl", "Exception writing qpls to file", qplFileWriterException);
                  }
                }
              }
              entry.sentMarkers.contains(event.getMarkerId());
            }
          }
        }
      }
    } finally {
      // The event itself becomes the future's value.
      future.set(event);
    }
  }
}
