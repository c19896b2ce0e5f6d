// Stand-in for the maker's annotation library: marks a class that may be subclassed.
package com.facebook.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OkToExtend {}
