/*
 * Declares a source-only annotation with no elements, restricted to its own library, held in an
 * abstract holder class that cannot be instantiated.
 */
package app.parcel;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class RestrictBackgroundStatusConstants {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Retention(RetentionPolicy.SOURCE)
    public @interface RestrictBackgroundStatus {

    }
}
