/*
 * A stateless placeholder type whose constructor stores nothing.
 */
package app.parcel;

/** Listener slot of the quick log builder. */
public class PerformanceListener {
  public PerformanceListener(int unused) {}
}
