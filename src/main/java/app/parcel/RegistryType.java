/*
 * An enum with the single constant PATH_REGISTRY, which classes use to name the registry they use.
 */
package app.parcel;

/** The storage registry a class consumes. */
public enum RegistryType {
  PATH_REGISTRY
}
