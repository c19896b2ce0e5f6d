/*
 * Empty abstract base class with no members or behavior of its own.
 */
package app.parcel;

public abstract class FutureBase {}
