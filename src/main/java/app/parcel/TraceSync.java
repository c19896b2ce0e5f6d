/*
 * Opens the kernel trace marker into TraceWriter.stream when tracing is on.
 */
package app.parcel;

import android.os.Trace;

import java.io.FileOutputStream;
import java.io.IOException;

/** Opens the trace marker for TraceWriter while tracing is on. */
public final class TraceSync {
  private TraceSync() {}

  /**
   * Because the method is synchronized, racing callers open at most one stream.
   */
  public static synchronized void sync() {
    // Does nothing while a stream is already open or tracing is off. A later call can retry.
    if (TraceWriter.stream == null && Trace.isEnabled()) {
      try {
        TraceWriter.stream = new FileOutputStream(TraceWriter.MARKER);
      } catch (IOException e) {
        // Not writable in this process; records are dropped.
      }
    }
  }
}
