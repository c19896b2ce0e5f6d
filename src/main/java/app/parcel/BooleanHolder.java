/*
 * Mutable boolean box, false until set; its int constructor ignores the argument.
 */
package app.parcel;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {
  public boolean element;

  public BooleanHolder() {}

  @Override
  public final String toString() {
    return "" + element;
  }

  public BooleanHolder(int i) {}
}
