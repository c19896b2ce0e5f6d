/*
 * Loads a native library from the first entry in NativeLibLoader.soSources that has the file.
 * Otherwise it falls back to the system loader.
 */
package app.parcel;

import java.io.File;

/** Loads a library from the first prepared source that has it, else through the system. */
public class SoLoaderDelegate implements LoaderDelegate {
  public SoLoaderDelegate(int unused) {}

  @Override
  public void loadLibrary(String shortName) {
    // Example: "foo" maps to "libfoo.so" on Android, the name the sources are asked for.
    String soName = System.mapLibraryName(shortName);
    // The read lock is held only while scanning, and the finally block releases it before the
    // system fallback.
    NativeLibLoader.lock.readLock().lock();
    try {
      SoSource[] sources = NativeLibLoader.soSources;
      if (sources != null) {
        for (SoSource source : sources) {
          // Null entries in the array are skipped.
          File file = source == null ? null : source.findLibrary(soName);
          if (file != null) {
            // System.load takes the full file path. Returning here skips the fallback.
            System.load(file.getPath());
            return;
          }
        }
      }
    } finally {
      NativeLibLoader.lock.readLock().unlock();
    }
    // Reached when soSources is null or no source has the file.
    System.loadLibrary(shortName);
  }
}
