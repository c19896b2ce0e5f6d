// Stand-in for the maker's annotation library: asks the optimizer to leave the marked member as written.
package com.facebook.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DoNotOptimize {}
