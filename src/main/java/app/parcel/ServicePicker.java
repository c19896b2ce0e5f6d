/*
 * Picks the API type for a config service package and which subscribe callback variant to use.
 */
package app.parcel;

/** Chooses how to talk to the config service. */
public interface ServicePicker {
  Integer pickApiType(String servicePackage);

  boolean useLegacySubscribeCallback();
}
