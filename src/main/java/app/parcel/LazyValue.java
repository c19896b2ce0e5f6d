/*
 * A provider that fetches a DiRegistry instance by key on the first get and caches it, using
 * double-checked locking on a volatile field.
 */
package app.parcel;

import com.facebook.inject.annotations.SkipStaticInjectorParsing;

@SkipStaticInjectorParsing
public final class LazyValue<T> implements Provider<T> {
  public final int key;
  public volatile T value;

  public LazyValue(final int key) {
    this.key = key;
  }

  @Override
  public final T get() {
    if (this.value == null) {
      synchronized (this) {
        if (this.value == null) {
          this.value = DiRegistry.getInstance(key);
        }
      }
    }
    return this.value;
  }
}
