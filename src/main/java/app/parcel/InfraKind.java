/*
 * Lists the sources a storage path can come from; ANDROID_CONTEXT is the only one.
 */
package app.parcel;

/** The infrastructure a storage path is obtained through. */
public enum InfraKind {
  ANDROID_CONTEXT
}
