/*
 * Gives the data-free parcelables a creator. createFromParcel jumps over the sender's block and
 * returns a new empty object.
 */
package com.meta.libraries.appmanager.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/** Reads a size-prefixed block whose fields this app does not use, skipping to its end. */
final class SkippedBlockCreator<T> implements Parcelable.Creator<T> {
  private final Supplier<T> mFactory;
  private final IntFunction<T[]> mArrayFactory;

  SkippedBlockCreator(Supplier<T> factory, IntFunction<T[]> arrayFactory) {
    mFactory = factory;
    mArrayFactory = arrayFactory;
  }

  @Override
  public T createFromParcel(Parcel in) {
    int start = in.dataPosition();
    // The size includes its own 4-byte prefix. A block starting at 100 with size 4, as writeEmpty
    // produces, ends at 104, and a size of 24 skips 20 bytes of fields.
    in.setDataPosition(start + in.readInt());
    return mFactory.get();
  }

  @Override
  public T[] newArray(int size) {
    return mArrayFactory.apply(size);
  }

  /** Writes an empty block: only its size. */
  static void writeEmpty(Parcel dest) {
    dest.writeInt(4);
  }
}
