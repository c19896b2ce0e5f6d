/*
 * Builds pipe-separated trace records piece by piece and hands each finished record to
 * TraceWriter.
 */
package app.parcel;

import android.os.Process;

/** Builds trace marker records "TYPE|pid|track|..." for TraceWriter. */
public final class TraceEncoder {
  private TraceEncoder() {}

  /** Appends "type|pid|track" and returns the field separator. */
  public static char appendHeader(String track, StringBuilder builder, char type) {
    // Example: type 'B', pid 1234 and track "net" append "B|1234|net".
    builder.append(type).append('|').append(Process.myPid()).append('|').append(track);
    // Returns the separator so callers can append it next.
    return '|';
  }

  public static void appendToken(String token, StringBuilder builder) {
    builder.append('|').append(token);
  }

  public static void appendAndWrite(String text, StringBuilder builder, int cookie) {
    // Continuing the example, text "done" and cookie 7 produce "B|1234|net|done|7", which is then
    // written.
    builder.append('|').append(text).append('|').append(cookie);
    TraceWriter.write(builder.toString());
  }
}
