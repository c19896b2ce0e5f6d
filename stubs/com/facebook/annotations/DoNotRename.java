// Stand-in for the maker's annotation library: asks the obfuscator to keep the marked name.
package com.facebook.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DoNotRename {}
