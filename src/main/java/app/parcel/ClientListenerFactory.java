/*
 * Supplies the listener that observes one client call.
 */
package app.parcel;

public interface ClientListenerFactory {
  ClientListener get();
}
