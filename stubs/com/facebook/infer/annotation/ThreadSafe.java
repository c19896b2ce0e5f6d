// Stand-in for the maker's annotation library: marks a class as safe to use from several threads.
package com.facebook.infer.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ThreadSafe {}
