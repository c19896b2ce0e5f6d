/*
 * Declares a source-only annotation with no elements, for use inside its own library only, held in
 * an abstract class.
 */
package app.parcel;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ComplexDimensionUnitConstants {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ComplexDimensionUnit {
    }
}
