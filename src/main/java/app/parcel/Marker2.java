/*
 * Empty interface declaring no methods.
 */
package app.parcel;

public interface Marker2 {
}
