/*
 * Implementers that handle no actions can rely on the default, an empty map that cannot be
 * changed.
 */
package app.parcel;

import java.util.Collections;
import java.util.Map;

/** A receiver that hands each action to the handler mapped to it. */
public interface ActionReceiver {
    /** Handlers by action; none by default. */
    default Map<String, Object> getActionMap() {
        return Collections.emptyMap();
    }
}
