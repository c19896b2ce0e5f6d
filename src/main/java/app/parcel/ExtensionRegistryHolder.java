/*
 * REGISTRY is the single instance getEmptyRegistry returns, fixed when this class initializes.
 */
package app.parcel;

/** The shared extension registry. */
public final class ExtensionRegistryHolder {
  public static final ExtensionRegistryLite REGISTRY = ExtensionRegistryLite.getEmptyRegistry();

  private ExtensionRegistryHolder() {}
}
