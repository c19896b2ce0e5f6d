// Stand-in for the maker's annotation library: asks the optimizer not to inline the marked method.
package com.facebook.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DoNotInline {}
