/*
 * Holds an element-free, library-restricted annotation that the compiler discards, kept inside an
 * abstract class.
 */
package app.parcel;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class LinkifyMaskConstants {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkifyMask {
    }
}
