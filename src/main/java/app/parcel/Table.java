/*
 * Empty three-parameter table interface; @DoNotMock points tests to real table implementations
 * instead.
 */
package app.parcel;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.DoNotMock;

@DoNotMock("Use ImmutableTable, HashBasedTable, or another implementation")
@GwtCompatible
public interface Table<R, C, V> {}
