/*
 * Generic holder around a single AtomicReference, initially null, so one value can be swapped
 * atomically between threads.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.RUNTIME)
@ThreadSafe
public final class AtomicRef<T> {
  public final AtomicReference<T> _value = new AtomicReference<>();

  public AtomicRef() {}
}
