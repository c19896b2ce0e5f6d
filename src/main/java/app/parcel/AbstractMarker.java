/*
 * Empty abstract class; it declares no members and adds no behavior.
 */
package app.parcel;

public abstract class AbstractMarker  {
}
