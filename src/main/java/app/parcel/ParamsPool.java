/*
 * acquire builds a new ParamsMap on every call; nothing is reused.
 */
package app.parcel;

/** Hands out empty input objects. */
public final class ParamsPool {
  public ParamsMap acquire() {
    return new ParamsMap();
  }
}
