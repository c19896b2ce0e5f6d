package app.parcel;

import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface ValueCallback<V> {
  /**
   * The result may be null only when V itself is a nullable type.
   */
  void onSuccess(@ParametricNullness V result);

  void onFailure(Throwable t);
}
