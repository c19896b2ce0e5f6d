package app.parcel;

import com.google.common.util.concurrent.ParametricNullness;

public final class ValueHolder<V> {
  @ParametricNullness public final V value;

  /**
   * The value may be null when V is a nullable type.
   */
  public ValueHolder(@ParametricNullness V value) {
    this.value = value;
  }
}
