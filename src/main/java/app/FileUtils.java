/*
 * Forwards resolveFile(parent, child) unchanged to CollectionUtils2, which does the work.
 */
package app;

import app.parcel.CollectionUtils2;

import java.io.File;

/** File helpers; see CollectionUtils2. */
public final class FileUtils {
  private FileUtils() {}

  public static File resolveFile(File parent, String child) {
    return CollectionUtils2.resolveFile(parent, child);
  }
}
