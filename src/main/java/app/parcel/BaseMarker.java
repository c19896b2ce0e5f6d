/*
 * Empty abstract class with no members; subclasses inherit nothing from it.
 */
package app.parcel;

public abstract class BaseMarker
{
}
