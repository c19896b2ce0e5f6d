/*
 * Returns ConfigConstants.magicNumber through a method marked to be neither inlined nor optimized,
 * so readers always go through this call.
 */
package app.parcel;

import com.facebook.annotations.DoNotInline;
import com.facebook.annotations.DoNotOptimize;
import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.RUNTIME)
public abstract class ConfigDefaults {
   @DoNotOptimize
   @DoNotInline
   public static final int getDefaultValue() {
      return ConfigConstants.magicNumber;
   }
}
