/*
 * A single method; LoaderDelegateHolder keeps the instance in use.
 */
package app.parcel;

/** Loads a native library by its short name ("foo" for libfoo.so). */
public interface LoaderDelegate {
  void loadLibrary(String shortName);
}
