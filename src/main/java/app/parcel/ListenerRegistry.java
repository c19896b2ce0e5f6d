/*
 * Instances carry no fields, so every instance behaves the same.
 */
package app.parcel;

/** Listener registry shared by a provider entry and its builder. */
public class ListenerRegistry {
  public ListenerRegistry(int unused) {}
}
