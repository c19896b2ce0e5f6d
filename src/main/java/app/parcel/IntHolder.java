/*
 * Mutable int box, zero until set; toString prints its value and the int constructor ignores its
 * argument.
 */
package app.parcel;

import java.io.Serializable;

public final class IntHolder implements Serializable {
  public int element;

  public IntHolder() {}

  @Override
  public final String toString() {
    return "" + element;
  }

  public IntHolder(int i) {}
}
