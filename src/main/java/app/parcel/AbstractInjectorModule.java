/*
 * Abstract subclass of BaseModel that adds no fields or methods of its own.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class AbstractInjectorModule extends BaseModel {
}
