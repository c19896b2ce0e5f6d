package app.parcel;

import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;

/**
 * Declares no methods; element types are non-null unless marked otherwise.
 */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface ListenableValue<V> {}
