/*
 * Holds the listener list, an optional QuickPerformanceLogger and a volatile EventCallback state;
 * the list can be seeded from a default list at construction.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.quicklog.QuickPerformanceLogger;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * A registry for {@link PerformanceProvider} listeners.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class QuickEventListenerRegistry {
    /**
     * Because of Collections.synchronizedList, single calls are synchronized, but iteration still
     * needs the caller to lock the list.
     */
    public final List<PerformanceProvider> listeners =
            Collections.synchronizedList(CollectionUtils.newList());

    @Nullable
    public QuickPerformanceLogger logger;

    public volatile EventCallback state = new EventCallback();

    public QuickEventListenerRegistry() {}

    public QuickEventListenerRegistry(@Nullable List<PerformanceProvider> defaultListeners) {
        // A null default list leaves the registry empty.
        if (defaultListeners != null) {
            listeners.addAll(defaultListeners);
        }
    }
}
