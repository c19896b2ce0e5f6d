/*
 * Empty generic marker interface, marked GWT-compatible, declaring no methods.
 */
package app.parcel;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public interface ListenableValue<V> {}
