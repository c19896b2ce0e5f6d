/*
 * The smallest view of an event: the listeners and filters here need only its marker id.
 */
package app.parcel;

/** A performance event as listeners see it. */
public interface QuickEvent {
  int getMarkerId();
}
