/*
 * Callback receiving either a successful result or the Throwable a computation failed with.
 */
package app.parcel;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public interface ValueCallback<V> {
  void onSuccess(V result);

  void onFailure(Throwable t);
}
