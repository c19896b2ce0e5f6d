/*
 * Holds one mutable static QuickEventListenerRegistry, null until something assigns it.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class ExecutorHolder {
    public static @Nullable QuickEventListenerRegistry instance;
}
