/*
 * Holds no state; callers pass or compare the shared DEFAULT instance.
 */
package app.parcel;

/** Which events a provider gets; DEFAULT lets all through. */
public final class ProviderFilter {
  public static final ProviderFilter DEFAULT = new ProviderFilter();
}
