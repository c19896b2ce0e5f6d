/*
 * Writes records to the trace marker stream that TraceSync sets.
 */
package app.parcel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

/** Writes records to the kernel trace marker once TraceSync opened it. */
public final class TraceWriter {
  static final String MARKER = "/sys/kernel/tracing/trace_marker";

  /**
   * Null until TraceSync opens the marker, and null again after a failed write.
   */
  @Nullable public static volatile FileOutputStream stream;

  private TraceWriter() {}

  public static void write(String record) {
    // Reads the field once into a local, so a concurrent reset to null cannot break this write.
    FileOutputStream out = stream;
    if (out != null) {
      try {
        // Writes the UTF-8 bytes as given, with no newline added.
        out.write(record.getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
        // After a failure, later records are dropped until TraceSync reopens the marker.
        stream = null;
      }
    }
  }
}
