/*
 * Loads libraries through System.loadLibrary only.
 */
package app.parcel;

/** Loads libraries through the system loader only. */
public class SystemLoaderDelegate implements LoaderDelegate {
  public SystemLoaderDelegate(int unused) {}

  @Override
  public void loadLibrary(String shortName) {
    // Never consults NativeLibLoader.soSources.
    System.loadLibrary(shortName);
  }
}
