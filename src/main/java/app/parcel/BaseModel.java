package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Empty base type; subclasses inherit no state or behaviour from it.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class BaseModel {
}
