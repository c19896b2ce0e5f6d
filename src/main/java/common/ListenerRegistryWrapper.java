/*
 * Holds one registry object in a final field, so the registry travels as a single value.
 */
package common;

/** Wraps a listener registry so a provider entry can share it. */
public final class ListenerRegistryWrapper<T> {
  public final T registry;

  public ListenerRegistryWrapper(T registry) {
    this.registry = registry;
  }
}
