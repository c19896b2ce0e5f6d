/*
 * Exposes an array as a fixed-size List without copying it, so later writes to the array show
 * through. AbstractList rejects add, set and remove, and get indexes the array directly, throwing
 * ArrayIndexOutOfBoundsException when the index is out of range.
 */
package app.parcel;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

/** A read-only list over an array. */
public final class ImmutableList<E> extends AbstractList<E> implements RandomAccess {
    private final E[] values;
    /** The array came from a varargs call, so no one else holds it and toArray may return it. */
    private final boolean isVarargs;

    public ImmutableList(E[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public E get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Object[] toArray() {
        // The exact-class test matters: a String[] returned as an Object[] would throw
        // ArrayStoreException when a caller stores a non-String in it. Every other array is copied
        // into a new Object[].
        if (isVarargs && values.getClass() == Object[].class) {
            return values;
        }
        return Arrays.copyOf(values, values.length, Object[].class);
    }
}
