/*
 * Wraps android.os.Trace sections for library loading.
 */
package app.parcel;

import android.os.Trace;

/** Trace sections of native library loading. */
public final class SoLoaderTrace {
  private SoLoaderTrace() {}

  /** Opens the section prefix + separator + name. */
  public static void beginSection(String prefix, String separator, String name) {
    String section = prefix + separator + name;
    // Trace.beginSection rejects names longer than 127 characters. A 150-character section
    // therefore keeps only its first 127.
    Trace.beginSection(section.length() > 127 ? section.substring(0, 127) : section);
  }

  /**
   * Closes the section most recently opened on the same thread.
   */
  public static void endSection() {
    Trace.endSection();
  }
}
