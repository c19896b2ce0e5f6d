/*
 * The reference starts null until a caller sets it.
 */
package app.parcel;

import java.util.concurrent.atomic.AtomicReference;

/** Holds one lazily published value. */
public final class AtomicHolder<T> {
    public final AtomicReference<T> reference = new AtomicReference<>();
}
