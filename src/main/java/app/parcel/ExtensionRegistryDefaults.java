/*
 * Another name, EMPTY, for the one empty registry ExtensionRegistryHolder holds.
 */
package app.parcel;

/** The shared extension registry. */
public final class ExtensionRegistryDefaults {
  public static final ExtensionRegistryLite EMPTY = ExtensionRegistryHolder.REGISTRY;

  private ExtensionRegistryDefaults() {}
}
