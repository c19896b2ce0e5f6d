/*
 * Keeps exactly one instance: the private constructor runs only for EMPTY, so getEmptyRegistry
 * always returns the same object.
 */
package app.parcel;

/** Registry of extensions; the messages here declare none, so only the empty one exists. */
public final class ExtensionRegistryLite {
  private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

  private ExtensionRegistryLite() {}

  public static ExtensionRegistryLite getEmptyRegistry() {
    return EMPTY;
  }
}
