/*
 * Implements the error reporter with no behavior at all; the injector builds it through the
 * no-argument constructor marked with Inject.
 */
package com.lorletix.errorreporting.noop;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.ultralight.Inject;
import com.lorletix.errorreporting.interfaces.IErrorReporter;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class NoOpErrorReporter implements IErrorReporter {
   @Inject
   public NoOpErrorReporter() {
   }

   public NoOpErrorReporter(int unused) {
   }
}
