/*
 * Immutable key of marker id, type id, timestamp and duration, suited to hash maps: equals
 * compares all four fields and hashCode hashes the same four, so equal keys hash equally.
 */
package app.parcel;

import androidx.annotation.RestrictTo;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TimingKey {
  public final int markerId;
  public final long timestamp;
  public final int typeId;
  public final long duration;

  public TimingKey(final int markerId, final int typeId, final long timestamp, final long duration) {
    this.markerId = markerId;
    this.typeId = typeId;
    this.timestamp = timestamp;
    this.duration = duration;
  }

  @Override
  public final boolean equals(Object o){
    if (this == o) return true;

    // Because the class is final, instanceof here admits only TimingKey itself, and it already
    // rejects null.
    if (o == null || !(o instanceof TimingKey)) return false;

    final TimingKey key = (TimingKey) o;

    return this.typeId == key.typeId
        && this.timestamp == key.timestamp
        && this.markerId == key.markerId
        && this.duration == key.duration;
  }

  @Override
  public final int hashCode(){
    // The four fields are boxed into an Object array, so each call allocates.
    return Arrays.hashCode(new Object[]{typeId, timestamp, markerId, duration});
  }
}
