/*
 * Declares an empty injector module class with local null-safety checking.
 */
package com.lorletix.locale;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@InjectorModule
@Nullsafe(Nullsafe.Mode.LOCAL)
public class LocaleModule {
}
