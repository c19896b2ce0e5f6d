// Stand-in for the maker's quick performance logging library: marks an int as an event level.
package com.facebook.quicklog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventLevel {}
