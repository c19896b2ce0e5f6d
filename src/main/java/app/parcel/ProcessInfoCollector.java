/*
 * Class marked immutable and runtime null-checked that declares no members.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.concurrent.Immutable;

@Immutable
@Nullsafe(Nullsafe.Mode.RUNTIME)
public final class ProcessInfoCollector {
}
